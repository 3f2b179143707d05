/*
 * Shows a bottom-anchored dialog that lists the selectable translation targets in a three-column
 * grid. The caller passes in the current target, which goes to the adapter, and sets
 * onTranslateTargetChanged to receive the tapped entry. After a tap the dialog dismisses itself.
 * All setup runs in init, so the dialog is ready to show as soon as it is constructed.
 */
package com.elreren.app.ui.audio.translate

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.elreren.app.R
import com.elreren.app.SCREEN_HEIGHT
import com.elreren.app.databinding.BottomDialogAudioRecordLanguageListBinding
import com.elreren.app.dp2px
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.GridSpacingItemDecoration

class AudioRecordTranslateLanguageDialog(
    activity: Activity,
    translateTargetModel: AudioRecordTranslateTargetModel
) : Dialog(activity) {
    private val viewBinding = BottomDialogAudioRecordLanguageListBinding.inflate(layoutInflater)
    private val listAdapter = AudioRecordLanguageSelectListAdapter()
    /**
     * The caller sets this before showing the dialog; if it is left null, tapping an item only
     * dismisses the dialog.
     */
    var onTranslateTargetChanged: ((translateTargetModel: AudioRecordTranslateTargetModel) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.also { w ->
            w.attributes.gravity = Gravity.BOTTOM
            w.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height is three fifths of SCREEN_HEIGHT: for 2000 px, 3 * 2000 / 5 gives 1200
            // px, and multiplying before the integer division avoids early truncation.
            w.attributes.height = 3 * SCREEN_HEIGHT / 5
            w.attributes.windowAnimations = R.style.BottomDialog
            // A ColorDrawable built with no colour replaces the default window background, so only
            // the inflated layout's own background shows.
            w.setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.ivClose.setOnSingleClickListener {
            this.dismiss()
        }
        viewBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // The span count given to the decoration matches the three columns of the
        // GridLayoutManager above.
        viewBinding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, dp2px(6f), false))
        viewBinding.recyclerView.adapter = listAdapter
        listAdapter.translateTargetModel = translateTargetModel
        listAdapter.onItemClick = { entity, position ->
            onTranslateTargetChanged?.invoke(entity)
            this.dismiss()
        }
        // Items are supplied last, after the current target and the click handler are already set
        // on the adapter.
        listAdapter.setItems(AudioRecordTranslateTargetModelLists)
    }
}
