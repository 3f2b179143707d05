/*
 * Shows a bottom dialog for choosing a translation target and for starting or turning off
 * translation. It holds the current target and shows its name. When the nested
 * AudioRecordTranslateLanguageDialog reports a new choice, the dialog replaces the target and
 * updates the label. The close-translation and start buttons only invoke their callbacks, which do
 * nothing until the caller assigns them.
 */
package com.elreren.app.ui.audio.translate

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogAudioRecordTranslateBinding
import com.elreren.app.ext.setOnSingleClickListener

class AudioRecordTranslateDialog(
    val activity: Activity,
    var translateTargetModel: AudioRecordTranslateTargetModel = DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET
) : Dialog(activity) {

    private val viewBinding: BottomDialogAudioRecordTranslateBinding

    var onCloseTranslateClick: (() -> Unit)? = null
    var onStartTranslateClick: ((AudioRecordTranslateTargetModel) -> Unit)? = null

    init {
        viewBinding = BottomDialogAudioRecordTranslateBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // These settings pin the window to the bottom at full width with the BottomDialog
        // animation. The default ColorDrawable is transparent and replaces the window's standard
        // background.
        window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = LinearLayout.LayoutParams.MATCH_PARENT
            attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = R.style.BottomDialog
            setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.closeTranslateButton.setOnSingleClickListener {
            onCloseTranslateClick?.invoke()
        }
        viewBinding.startTranslateButton.setOnSingleClickListener {
            // The target is read at click time, so a language picked in the nested dialog is the
            // one passed on.
            onStartTranslateClick?.invoke(translateTargetModel)
        }
        viewBinding.selectLanguageView.setOnSingleClickListener {
            selectLanguage()
        }
        viewBinding.itcLanguage.text = translateTargetModel.name
    }

    private fun selectLanguage() {
        // Each tap builds a new language dialog seeded with the current target.
        val dialog = AudioRecordTranslateLanguageDialog(activity, translateTargetModel)
        dialog.onTranslateTargetChanged = { target ->
            this.translateTargetModel = target
            viewBinding.itcLanguage.text = translateTargetModel.name
        }

        dialog.show()
    }
}
