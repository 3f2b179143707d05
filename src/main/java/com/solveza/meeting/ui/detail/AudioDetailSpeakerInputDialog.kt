/*
 * Bottom-sheet dialog for naming one speaker. The constructor wires everything: it preloads
 * speakerRegData's name, offers saved names from AudioDetailSpeakerHistoryManager as tap-to-fill
 * items, and replays part of the recording through the shared AudioSpeakerRegPlayer. Saving a
 * non-empty name adds it to history, invokes onSpeakerUpdateCallback and dismisses. Every
 * dismissal releases the player.
 */
package com.solveza.meeting.ui.detail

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
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.detail.view.AudioSpeakerRegData
import com.solveza.meeting.ui.detail.view.AudioSpeakerRegPlayer
import com.solveza.meeting.utils.KeyboardUtils

@SuppressLint("SetTextI18n")
class AudioDetailSpeakerInputDialog(
    context: Context,
    speakerRegData: AudioSpeakerRegData,
    audioUrl: String,
) : Dialog(context) {

    private val speakerHistoryManager = AudioDetailSpeakerHistoryManager(context)
    val viewBinding = DialogSpeakerInputBinding.inflate(layoutInflater)
    /**
     * Set by the caller after construction. It receives the original speakerRegData and the new
     * name. If it is null, the name still goes into history.
     */
    var onSpeakerUpdateCallback: ((AudioSpeakerRegData, String) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        // Anchors the window to the bottom at full width, dims what is behind it to 0.5 and makes
        // the window background transparent.
        window?.apply {
            val layoutParams = attributes
            layoutParams.dimAmount = 0.5f
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
            attributes.windowAnimations = R.style.BottomDialog
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // 设置标题
        viewBinding.tvTitle.text = "说话人${speakerRegData.speakerId + 1}姓名"
        // The title above shows speakerId plus one, so id 0 reads as speaker 1. A stored name is
        // preloaded with the cursor at its end.
        if (speakerRegData.userName.isNotEmpty()) {
            viewBinding.editSpeakerName.setText(speakerRegData.userName)
            viewBinding.editSpeakerName.setSelection(speakerRegData.userName.length)
        }
        viewBinding.ivBack.setOnSingleClickListener { dismiss() }

        // checkEdit only fades the save button and never disables it, so this empty check is what
        // stops a blank name from being saved.
        viewBinding.btnSave.setOnSingleClickListener {
            val userName = viewBinding.editSpeakerName.text.toString()
            if (userName.isNotEmpty()) {
                speakerHistoryManager.addName(userName)
                onSpeakerUpdateCallback?.invoke(speakerRegData, userName)
                dismiss()
            }
        }

        // 设置推荐列表
        val names = speakerHistoryManager.getNames()
        // With no history, itcRecommend and the list are hidden rather than left as an empty row.
        if (names.isEmpty()) {
            viewBinding.itcRecommend.GONE()
            viewBinding.rvSpeakers.GONE()
        } else {
            viewBinding.itcRecommend.VISIBLE()
            viewBinding.rvSpeakers.VISIBLE()
            viewBinding.rvSpeakers.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val speakerAdapter = SpeakerHistoryAdapter()
            viewBinding.rvSpeakers.adapter = speakerAdapter
            speakerAdapter.setItems(names)
            speakerAdapter.setOnItemClick { item, _ ->
                viewBinding.editSpeakerName.setText(item)
                viewBinding.editSpeakerName.setSelection(item.length)
            }
        }

        // 设置焦点
        viewBinding.editSpeakerName.postDelayed({
            // Runs 250 ms later because init executes in the constructor, before show(), so focus
            // and the keyboard are requested after the dialog is displayed.
            viewBinding.editSpeakerName.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, viewBinding.editSpeakerName)
        }, 250)

        // 音频播放
        viewBinding.iconAudio.setOnSingleClickListener {
            viewBinding.iconAudio.startAnim()
            val startMs = speakerRegData.startMs
            // 10 * 1000 = 10,000 ms, so each tap plays ten seconds starting at startMs.
            val durMs = 10 * 1000
            AudioSpeakerRegPlayer.play(context, audioUrl, startMs.toInt(), durMs, object : AudioSpeakerRegPlayer.OnPlaybackListener {

                override fun onCompletion() {
                    viewBinding.iconAudio.stopAnim()
                }

                override fun onError(s: String) {
                    viewBinding.iconAudio.stopAnim()
                }

            })
        }

        // 监听文本编辑
        viewBinding.editSpeakerName.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                checkEdit()
            }
        })

        // Clearing the text fires afterTextChanged, which hides this icon and fades the save
        // button.
        viewBinding.ivClear.setOnSingleClickListener {
            viewBinding.editSpeakerName.text.clear()
            viewBinding.editSpeakerName.requestFocus()
        }
        // The name preloaded above was set before the watcher was attached, so this call brings
        // the initial state into line.
        checkEdit()
    }

    /**
     * Empty text makes ivClear INVISIBLE, which keeps its space, and sets save to 0.5 alpha. Any
     * text restores both.
     */
    private fun checkEdit() {
        // 编辑内容
        val content = viewBinding.editSpeakerName.text.toString()
        if (content.isEmpty()) {
            viewBinding.ivClear.INVISIBLE()
            viewBinding.btnSave.alpha = 0.5F
        } else {
            viewBinding.ivClear.VISIBLE()
            viewBinding.btnSave.alpha = 1F
        }
    }

    /**
     * Stops the playback started from the audio icon from outliving the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        AudioSpeakerRegPlayer.release()
    }

}
