/*
 * Bottom-docked dialog for naming one speaker. It prefills the speaker's current name, offers
 * saved names as a horizontal tap-to-fill list, and can play that speaker's clip. Saving a
 * non-empty name adds it to the history manager, passes the original data object and the new name
 * to onSpeakerUpdateCallback, and then closes the dialog. Every close that goes through dismiss()
 * also releases the shared AudioSpeakerRegPlayer.
 */
package com.elreren.app.ui.detail.speaker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.databinding.DialogSpeakerInputBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.KeyboardUtils

@SuppressLint("SetTextI18n")
class AudioDetailSpeakerInputDialog(
    context: Context,
    speakerRegData: AudioSpeakerRegData,
    audioUrl: String,
) : Dialog(context) {
    /**
     * Set by the caller after construction. It receives the same speakerRegData given to the
     * constructor plus the entered text. If it is null, saving still stores the name in history
     * and closes the dialog.
     */
    var onSpeakerUpdateCallback: ((AudioSpeakerRegData, String) -> Unit)? = null
    private val speakerHistoryManager = AudioDetailSpeakerHistoryManager(context)
    private val viewBinding = DialogSpeakerInputBinding.inflate(layoutInflater)

    /**
     * Keeps the clear icon and the save button in step with the field. Empty text hides the icon
     * with INVISIBLE, which keeps its space, and dims save to half opacity. The dimming is only
     * visual; the save listener checks for empty text itself.
     */
    private fun checkEdit() {
        if (viewBinding.editSpeakerName.text.toString().isEmpty()) {
            viewBinding.ivClear.INVISIBLE()
            viewBinding.btnSave.alpha = 0.5f
        } else {
            viewBinding.ivClear.VISIBLE()
            viewBinding.btnSave.alpha = 1f
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss(), so any clip started from iconAudio stops whenever the dialog
        // closes.
        AudioSpeakerRegPlayer.release()
    }

    init {
        setContentView(viewBinding.root)
        // Docks the window to the bottom at full width and dims what is behind it by half. The
        // transparent background lets the layout's own shape show.
        window?.apply {
            attributes = attributes.apply {
                dimAmount = 0.5f // 设置背景暗度
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            attributes.windowAnimations = R.style.BottomDialog
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // speakerId is zero-based, so speaker 0 is titled with 1.
        viewBinding.tvTitle.text = "说话人${speakerRegData.speakerId + 1}姓名"
        if (speakerRegData.userName.isNotEmpty()) {
            viewBinding.editSpeakerName.setText(speakerRegData.userName)
            // Puts the cursor after the prefilled name.
            viewBinding.editSpeakerName.setSelection(speakerRegData.userName.length)
        }
        viewBinding.ivBack.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.btnSave.setOnSingleClickListener {
            viewBinding.editSpeakerName.text.toString().let {
                // Empty text does nothing, and the dialog stays open.
                if (it.isNotEmpty()) {
                    speakerHistoryManager.addName(it)
                    onSpeakerUpdateCallback?.invoke(speakerRegData, it)
                    dismiss()
                }
            }
        }
        // The label and the list appear only when at least one saved name exists.
        val historyNames = speakerHistoryManager.getNames()
        if (historyNames.isEmpty()) {
            viewBinding.itcRecommend.GONE()
            viewBinding.rvSpeakers.GONE()
        } else {
            viewBinding.itcRecommend.VISIBLE()
            viewBinding.rvSpeakers.VISIBLE()

            // 设置说话人列表
            viewBinding.rvSpeakers.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            val adapter = SpeakerHistoryAdapter()
            viewBinding.rvSpeakers.adapter = adapter

            // 加载历史数据
            adapter.setItems(historyNames)

            // 设置点击事件
            adapter.onItemClick = { item, position ->
                // 点击item时自动填入姓名
                viewBinding.editSpeakerName.setText(item)
                viewBinding.editSpeakerName.setSelection(item.length)
            }
        }

        // Focus and the soft keyboard are requested 250 ms after construction, through the field's
        // message queue rather than right away.
        viewBinding.editSpeakerName.postDelayed({
            viewBinding.editSpeakerName.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, viewBinding.editSpeakerName)
        }, 250)

        // 设置播放按钮点击事件
        viewBinding.iconAudio.setOnSingleClickListener {
            // Plays up to 10000 ms of audioUrl, starting at startMs narrowed to Int. The animation
            // started here stops on completion or on error.
            viewBinding.iconAudio.startAnim()

            // 使用AudioSpeakerRegPlayer播放音频片段
            AudioSpeakerRegPlayer.play(context, audioUrl,
                speakerRegData.startMs.toInt(),
                10000,
                object : AudioSpeakerRegPlayer.OnPlaybackListener {
                    override fun onCompletion() {
                        viewBinding.iconAudio.stopAnim()
                    }

                    override fun onError(error: String) {
                        viewBinding.iconAudio.stopAnim()
                    }
                })
        }
        // Only afterTextChanged is used. It reruns checkEdit on every change, including history
        // taps and the clear icon.
        viewBinding.editSpeakerName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                checkEdit()
            }
        })
        viewBinding.ivClear.setOnSingleClickListener {
            viewBinding.editSpeakerName.text.clear()
            viewBinding.editSpeakerName.requestFocus()
        }
        // This initial call is needed because the prefilled setText ran before the watcher was
        // attached.
        checkEdit()
    }
}
