/*
 * Shows a modal list of detected speakers whose names can be edited, then reports only the rows
 * whose names changed. setListData must be called first: it keeps copies of the incoming items as
 * a baseline and gives the items to the adapter, where name edits are written. Confirm compares
 * the baseline with the adapter's current list by position and passes the changed copies to the
 * listener. Closing the dialog through dismiss also releases the shared player.
 */
package com.elreren.app.ui.detail.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.setOnSingleClickListener

class AudioSpeakerRegDialog(activity: Activity, val audioUrl: String): Dialog(activity) {
    private var titleTextView: TextView
    private var recyclerView: RecyclerView
    private var cancelButton: TextView
    private var confirmButton: TextView

    private val adapter: AudioSpeakerRegAdapter = AudioSpeakerRegAdapter(activity, audioUrl)
    /**
     * Holds the baseline copies from setListData, which are compared index by index with the
     * adapter's list on confirm.
     */
    private var originList: List<AudioSpeakerRegData> = mutableListOf()

    private var cancelText: String = "取消"
    private var confirmText: String = "确定"

    private var cancelClickListener: ((AudioSpeakerRegDialog) -> Unit)? = null
    private var confirmClickListener: ((AudioSpeakerRegDialog, List<AudioSpeakerRegData>) -> Unit)? = null

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_audio_speaker_reg, null))
        // Neither back nor an outside touch closes the dialog, so it closes only through the
        // buttons or a direct dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        titleTextView = findViewById(R.id.dialog_title)
        recyclerView = findViewById(R.id.recyclerView)
        cancelButton = findViewById(R.id.dialog_cancel_button)
        confirmButton = findViewById(R.id.dialog_confirm_button)

        cancelButton.setText(cancelText)
        cancelButton.setOnSingleClickListener {
            // Without a listener the button just closes the dialog; with one, closing is left to
            // that listener.
            if (cancelClickListener == null) {
                dismiss()
            } else {
                cancelClickListener?.invoke(this@AudioSpeakerRegDialog)
            }
        }
        confirmButton.setText(confirmText)
        confirmButton.setOnSingleClickListener {
            if (confirmClickListener == null) {
                dismiss()
            } else {
                val list = findChangedItems(originList, adapter.getListData() as List<AudioSpeakerRegData>)
                confirmClickListener?.invoke(this@AudioSpeakerRegDialog, list)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter


        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            // The width is four fifths of the screen, so a 1080 px screen gives 864 px; the height
            // follows the content.
            layoutParams.width = SCREEN_WIDTH * 4 / 5
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setAttributes(layoutParams)
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Releasing here stops any clip still playing when the dialog closes, and that clip's row
        // listener still gets onCompletion.
        AudioSpeakerRegPlayer.release()
    }

    fun setConfirmButton(listener: (AudioSpeakerRegDialog, List<AudioSpeakerRegData>) -> Unit): AudioSpeakerRegDialog {
        this.confirmClickListener = listener
        return this
    }

    private fun findChangedItems(
        originalList: List<AudioSpeakerRegData>,
        newList: List<AudioSpeakerRegData>
    ): List<AudioSpeakerRegData> {
        // Rows are matched by index, so both lists must keep the same order and size; otherwise
        // require throws IllegalArgumentException.
        require(originalList.size == newList.size) { "两个列表长度必须相同" }
        return originalList.asSequence()
            .zip(newList.asSequence())
            .map { (original, new) ->
                if (new.userName.isNotEmpty() && original.userName != new.userName) new.copy() else null
            }
            .filterNotNull()
            .toList()
    }

    fun setListData(list: List<AudioSpeakerRegData>): AudioSpeakerRegDialog {
        // The copies keep the baseline fixed while the adapter's items are edited.
        originList = list.map(AudioSpeakerRegData::copy)
        adapter.setItems(list)
        return this
    }

    fun setTitleSpan(isRegAll: Boolean): AudioSpeakerRegDialog {
        val allSpeaker = "已自动识别\n全部说话人，有误请手动修改"
        val nameSpeaker = "检测到有不同说话人，\n完善说话人名称可提升总结准确度"
        val content = if (isRegAll) allSpeaker else nameSpeaker
        val text = SpannableString(content)
        val keyword = if (isRegAll) "全部说话人" else "完善说话人名称"
        // Each keyword occurs in its own text, so indexOf finds it and the span covers exactly
        // that phrase.
        val start = content.indexOf(keyword)
        val end = start + keyword.length
        text.setSpan(
            ForegroundColorSpan(Color.BLUE),  // 关键词颜色
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleTextView.text = text
        return this
    }

}
