/*
 * Builds the bottom dialog for naming one speaker. It fills in the current name, shows past names
 * from AudioDetailSpeakerHistoryManager as a horizontal list, and plays a ten-second clip of the
 * speaker's audio. Saving a non-empty name adds it to history, passes it to
 * onSpeakerUpdateCallback and dismisses the dialog. Every dismissal releases the shared
 * AudioSpeakerRegPlayer. checkEdit keeps the clear icon and the save button's opacity in step with
 * the text field.
 */
package com.elreren.app.ui.detail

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
import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.elreren.app.databinding.DialogSpeakerInputBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.detail.view.AudioSpeakerRegData
import com.elreren.app.ui.detail.view.AudioSpeakerRegPlayer
import com.elreren.app.utils.KeyboardUtils

@SuppressLint("SetTextI18n")
class AudioDetailSpeakerInputDialog(
        context: Context,
        speakerRegData: AudioSpeakerRegData,
        audioUrl: String,
) : Dialog(context) {

    private val speakerHistoryManager = AudioDetailSpeakerHistoryManager(context)
    val viewBinding = DialogSpeakerInputBinding.inflate(layoutInflater)

    /**
     * Set by the caller. If it is left null, saving still records the name in history and closes
     * the dialog.
     */
    var onSpeakerUpdateCallback: ((speakerRegData: AudioSpeakerRegData, speakerName: String) -> Unit)? =
            null

    /**
     * INVISIBLE keeps the clear icon's space in the layout. The save button is only dimmed to half
     * opacity, not disabled; the empty check in its click listener is what stops an empty save.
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

    /**
     * Release runs after super so playback stops on every close path, including cancel, which ends
     * in dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        AudioSpeakerRegPlayer.release()
    }

    init {
        setContentView(viewBinding.root)
        // Dims the screen behind by half and pins the window to the bottom at full width. The
        // transparent background lets the layout's own shape show.
        window?.apply {
            val p = attributes
            p.dimAmount = 0.5f
            p.gravity = Gravity.BOTTOM
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = p
            attributes.windowAnimations = R.style.BottomDialog
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // speakerId is zero-based and shown plus one, so speaker 0 is labelled 1.
        viewBinding.tvTitle.text = "说话人${speakerRegData.speakerId + 1}姓名"
        if (speakerRegData.userName.isNotEmpty()) {
            viewBinding.editSpeakerName.setText(speakerRegData.userName)
            // Puts the cursor after the prefilled name.
            viewBinding.editSpeakerName.setSelection(speakerRegData.userName.length)
        }

        viewBinding.ivBack.setOnSingleClickListener {
            this.dismiss()
        }

        viewBinding.btnSave.setOnSingleClickListener {
            val speakerName = viewBinding.editSpeakerName.text.toString()
            // Only an empty string is rejected; a name of spaces passes.
            if (speakerName.isNotEmpty()) {
                speakerHistoryManager.addName(speakerName)
                onSpeakerUpdateCallback?.invoke(speakerRegData, speakerName)
                this.dismiss()
            }
        }

        // History is read once, when the dialog is built, so a name saved here shows up only the
        // next time the dialog opens.
        val historyNames = speakerHistoryManager.getNames()
        if (historyNames.isEmpty()) {
            viewBinding.itcRecommend.GONE()
            viewBinding.rvSpeakers.GONE()
        } else {
            viewBinding.itcRecommend.VISIBLE()
            viewBinding.rvSpeakers.VISIBLE()
            viewBinding.rvSpeakers.layoutManager = LinearLayoutManager(
                    context, RecyclerView.HORIZONTAL, false
            )
            val historyAdapter = SpeakerHistoryAdapter().also {
                viewBinding.rvSpeakers.adapter = it
            }
            historyAdapter.setItems(historyNames)
            // A tapped past name replaces the field text, and the text watcher then updates the
            // clear and save state.
            historyAdapter.setOnItemClick { entity, _ ->
                viewBinding.editSpeakerName.setText(entity)
                viewBinding.editSpeakerName.setSelection(entity.length)
            }
        }

        // Focus and the soft keyboard are requested 250 ms after construction, not right away.
        viewBinding.editSpeakerName.postDelayed({
            viewBinding.editSpeakerName.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, viewBinding.editSpeakerName)
        }, 250L)

        viewBinding.iconAudio.setOnSingleClickListener {
            viewBinding.iconAudio.startAnim()
            // Plays from the speaker's startMs, narrowed to Int milliseconds, for 10000 ms. Both
            // completion and error stop the icon animation.
            AudioSpeakerRegPlayer.play(
                    context = context,
                    audioUrl = audioUrl,
                    startMs = speakerRegData.startMs.toInt(),
                    duration = 10000,
                    listener = object : AudioSpeakerRegPlayer.OnPlaybackListener {
                        override fun onCompletion() {
                            viewBinding.iconAudio.stopAnim()
                        }

                        override fun onError(message: String) {
                            viewBinding.iconAudio.stopAnim()
                        }
                    },
            )
        }

        viewBinding.editSpeakerName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                checkEdit()
            }
        })
        viewBinding.ivClear.setOnSingleClickListener {
            // Clearing the text fires afterTextChanged, which hides the clear icon and dims the
            // save button.
            viewBinding.editSpeakerName.text.clear()
            viewBinding.editSpeakerName.requestFocus()
        }
        // The prefilled setText ran before the watcher was attached, so the first state is set
        // here by hand.
        checkEdit()
    }
}
