/*
 * Shows a bottom dialog where the user picks one language and one scene from the supplied lists
 * and then submits them. The init block preselects the first entry of each list, fills in the
 * labels and the two duration texts, and wires the click handlers. Each picker opens a secondary
 * selection dialog seeded with the current choice, and its callback stores the new choice and
 * refreshes the label. Submit passes the current pair to onSubmitClick and does not close the
 * dialog itself. ivClose is exposed without a listener, so closing is left to the caller.
 */
package com.solveza.meeting.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import com.elreren.app.databinding.BottomDialogAudioZxTransferBinding
import com.solveza.meeting.ext.millisecondFormatFullTime
import com.solveza.meeting.ext.millisecondFormatTime
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioZxLanguageEntity
import com.solveza.meeting.http.entity.AudioZxSceneEntity
import com.solveza.meeting.http.entity.UserVipAiHjInterestsResp
import com.solveza.meeting.view.BaseBottomDialog

@SuppressLint("SetTextI18n")
class AudioZxTransferDialog(
    val activity: Activity,
    val languageList: List<AudioZxLanguageEntity>,
    val sceneList: List<AudioZxSceneEntity>,
    val vipAiHjInterestsResp: UserVipAiHjInterestsResp,
    val originalAudioDuration: Long
) : BaseBottomDialog(activity) {

    /**
     * Declared before init, so the layout is inflated and set as content before init touches its
     * views.
     */
    private val viewBinding = BottomDialogAudioZxTransferBinding.inflate(layoutInflater).apply {
        setContentView(this.root)
    }

    /**
     * Exposed for the caller to attach close handling; nothing here listens to it.
     */
    var ivClose: ImageView = viewBinding.ivClose

    /**
     * Stays null when the matching list is empty, and submit then passes null.
     */
    private var selectLanguage: AudioZxLanguageEntity? = null
    private var selectScene: AudioZxSceneEntity? = null

    /**
     * If never set, tapping submit does nothing.
     */
    var onSubmitClick: ((language: AudioZxLanguageEntity?, scene: AudioZxSceneEntity?) -> Unit)? =
        null

    init {
        // Defaults to the first entry, e.g. languageList [A, B] starts with A selected.
        if (languageList.isNotEmpty()) {
            selectLanguage = languageList.first()
        }
        if (sceneList.isNotEmpty()) {
            selectScene = sceneList.first()
        }
        viewBinding.apply {
            itcLanguage.text = selectLanguage?.label ?: ""
            itcScene.text = selectScene?.label ?: ""
            tvRemainDuration.text = vipAiHjInterestsResp.remainingDuration.millisecondFormatTime()
            // The leading minus presents the audio length as an amount taken from the remaining
            // duration shown above.
            tvUseDuration.text = "-" + originalAudioDuration.millisecondFormatFullTime()

            selectLanguageView.setOnSingleClickListener {
                performSelectLanguage()
            }
            selectSceneView.setOnSingleClickListener {
                performSelectScene()
            }
            buttonSubmit.setOnSingleClickListener {
                onSubmitClick?.invoke(selectLanguage, selectScene)
            }
        }
        // With both turned off, neither the back key nor an outside tap closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }


    private fun performSelectLanguage() {
        // The current choice is passed in so the picker can show it; the callback overwrites the
        // stored value that submit later sends.
        AudioZxLangSelectDialog(activity, selectLanguage, languageList).apply {
            onLanguageClick = {
                selectLanguage = it
                viewBinding.itcLanguage.text = it.label
                dismiss()
            }
        }.show()
    }

    private fun performSelectScene() {
        AudioZxSceneSelectDialog(activity, selectScene, sceneList).apply {
            onSceneClick = {
                selectScene = it
                viewBinding.itcScene.text = it.label
                dismiss()
            }
        }.show()
    }
}
