/*
 * A bottom dialog that lets the user pick a transcription language and a scene, with an optional
 * rename switch, and passes them to onSubmitClick. Init sets both picks to defaults, fills the
 * labels and duration texts, and wires the click handlers. The two selector methods open child
 * dialogs that overwrite selectLanguage or selectScene and refresh the matching label. The rename
 * row and the rename value both depend on detailEntity.hjType. No click handler is attached to
 * ivClose inside this class.
 */
package com.elreren.app.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogAudioZxTransferBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.millisecondFormatFullTime
import com.elreren.app.ext.millisecondFormatTime
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioZxLanguageEntity
import com.elreren.app.http.entity.AudioZxSceneEntity
import com.elreren.app.http.entity.UserVipAiHjInterestsResp

/**
 * 音频转写
 */
@SuppressLint("SetTextI18n")
class AudioZxTransferDialog(
    val activity: Activity,
    val translateFrom: String,
    val sceneList: List<AudioZxSceneEntity>,
    val vipAiHjInterestsResp: UserVipAiHjInterestsResp,
    val originalAudioDuration: Long,
    val detailEntity: AudioDetailEntity,
) :
    Dialog(activity) {
    companion object {
        const val TAG = "AudioZxTransferDialog"

        /**
         * The fixed set of language options. The entry whose language equals translateFrom is
         * preselected, and the first entry is the fallback default.
         */
        val kAudioZxLanguageList = listOf(
            AudioZxLanguageEntity("中文", "zh", "16k_zh_large"),
            AudioZxLanguageEntity("英文", "en", "16k_zh_en"),
            AudioZxLanguageEntity("日语", "jp", "16k_multi_lang"),
            AudioZxLanguageEntity("法语", "fra", "16k_multi_lang"),
            AudioZxLanguageEntity("俄语", "ru", "16k_multi_lang"),
            AudioZxLanguageEntity("德语", "de", "16k_multi_lang"),
            AudioZxLanguageEntity("韩语", "kor", "16k_multi_lang"),
            AudioZxLanguageEntity("西班牙语", "spa", "16k_multi_lang"),
            AudioZxLanguageEntity("意大利语", "it", "16k_multi_lang"),
            AudioZxLanguageEntity("阿拉伯语", "ara", "16k_multi_lang"),
            AudioZxLanguageEntity("菲律宾语", "fil", "16k_multi_lang"),
            AudioZxLanguageEntity("印地语", "hi", "16k_multi_lang"),
            AudioZxLanguageEntity("印尼语", "id", "16k_multi_lang"),
            AudioZxLanguageEntity("马来语", "may", "16k_multi_lang"),
            AudioZxLanguageEntity("葡萄牙语", "pt", "16k_multi_lang"),
            AudioZxLanguageEntity("泰语", "th", "16k_multi_lang"),
            AudioZxLanguageEntity("土耳其语", "tr", "16k_multi_lang"),
            AudioZxLanguageEntity("越南语", "vie", "16k_multi_lang"),
        )
    }

    /**
     * Inflated from the dialog's layoutInflater when the object is built, before init installs it
     * as the content view.
     */
    private val viewBinding = BottomDialogAudioZxTransferBinding.inflate(layoutInflater)

    var ivClose: ImageView

    /**
     * Receives the language, the scene and the rename flag. The flag is null unless hjType is
     * import or importVideo; otherwise it is 1 when the switch is checked and 0 when it is not.
     */
    var onSubmitClick: ((AudioZxLanguageEntity?, AudioZxSceneEntity?, Int?) -> Unit)? = null

    /**
     * Never null once init finishes, because of the fallback to the first list entry.
     */
    private var selectLanguage: AudioZxLanguageEntity? = null

    /**
     * Stays null when sceneList is empty, so a submit can then pass a null scene.
     */
    private var selectScene: AudioZxSceneEntity? = null

    init {
        setContentView(viewBinding.root)

        // Anchors the window to the bottom at full width with its height wrapping the content,
        // dims what lies behind by half, and replaces the default window background with a plain
        // ColorDrawable.
        window?.let {
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes.windowAnimations = R.style.BottomDialog
            it.attributes?.dimAmount = 0.5f
            it.setBackgroundDrawable(ColorDrawable())
        }

        ivClose = viewBinding.ivClose

        // An empty translateFrom skips the lookup. A code with no match, such as "xx", also leaves
        // the field null, and the first entry is chosen below.
        if (translateFrom.isNotEmpty()) {
            selectLanguage = kAudioZxLanguageList.firstOrNull { it.language == translateFrom }
        }
        if (selectLanguage == null) {
            selectLanguage = kAudioZxLanguageList.first()
        }

        if (sceneList.isNotEmpty()) {
            selectScene = sceneList.first()
        }

        viewBinding.itcLanguage.text = selectLanguage?.label ?: ""
        viewBinding.itcScene.text = selectScene?.label ?: ""

        // Both values are milliseconds; the audio's own length is shown with a minus sign as the
        // amount this transcription uses up.
        viewBinding.tvRemainDuration.setText(vipAiHjInterestsResp.remainingDuration.millisecondFormatTime())
        viewBinding.tvUseDuration.setText("-${originalAudioDuration.millisecondFormatFullTime()}")


        viewBinding.selectLanguageView.setOnSingleClickListener {
            performSelectLanguage()
        }

        viewBinding.selectSceneView.setOnSingleClickListener {
            performSelectScene()
        }

        // The rename row is visible only for imported audio or imported video; the same check in
        // the submit handler decides whether isRename is sent.
        if (detailEntity.hjType == "import" || detailEntity.hjType == "importVideo") {
            viewBinding.itcRename.VISIBLE()
        } else {
            viewBinding.itcRename.GONE()
        }

        // Submitting only calls the callback and does not dismiss this dialog, so closing it is
        // left to the receiver.
        viewBinding.buttonSubmit.setOnSingleClickListener {
            var isRename: Int? = null
            if (detailEntity.hjType == "import" || detailEntity.hjType == "importVideo") {
                isRename = if (viewBinding.switchRename.isChecked) 1 else 0
            }
            onSubmitClick?.invoke(selectLanguage, selectScene, isRename)
        }
    }

    /**
     * The child dialog opens with the current choice marked. A pick updates state and label and
     * closes only the child, so this dialog stays open.
     */
    private fun performSelectLanguage() {
        val dialog = AudioZxLangSelectDialog(activity, selectLanguage, kAudioZxLanguageList)
        dialog.onLanguageClick = { entity ->
            selectLanguage = entity
            viewBinding.itcLanguage.text = entity.label
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Follows the same pattern for scenes; with an empty sceneList the child receives an empty
     * list and a null current choice.
     */
    private fun performSelectScene() {
        val dialog = AudioZxSceneSelectDialog(activity, selectScene, sceneList)
        dialog.onSceneClick = { entity ->
            selectScene = entity
            viewBinding.itcScene.text = entity.label
            dialog.dismiss()
        }
        dialog.show()
    }
}
