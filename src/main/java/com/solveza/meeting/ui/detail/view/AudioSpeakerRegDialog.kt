/*
 * Modal dialog that lists speakers for renaming and reports which names changed when the user
 * confirms. setListData stores a copied snapshot and hands the live list to the adapter. Rename
 * dialogs then change that live list in place. On confirm, the snapshot and live list are compared
 * by position, and only the changed entries are passed to the listener. The setters return the
 * dialog so calls can be chained before show, and dismissing it always releases the shared player.
 */
package com.solveza.meeting.ui.detail.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.setOnSingleClickListener

class AudioSpeakerRegDialog(activity: Activity, val audioUrl:String) : Dialog(activity) {
    private var titleTextView: TextView
    private var recyclerView: RecyclerView
    private var cancelButton: TextView
    private var confirmButton: TextView

    private var cancelText: String = "取消"
    private var confirmText: String = "确定"
    private var confirmClickListener: (AudioSpeakerRegDialog.(changedData:List<AudioSpeakerRegData>) -> Unit)? = null
    private var cancelClickListener: (AudioSpeakerRegDialog.() -> Unit)? = null
    private var adapter = AudioSpeakerRegAdapter(activity,audioUrl)
    private var originList = listOf<AudioSpeakerRegData>()

    /**
     * Items are paired by position. An item is returned, as a copy, only when its new name is
     * non-empty and differs from the original. For example, originals ["A", ""] and current ["B",
     * ""] return one copy named "B", and clearing a name is never reported.
     */
    private fun findChangedItems(originalList: List<AudioSpeakerRegData>, newList: List<AudioSpeakerRegData>) : List<AudioSpeakerRegData> {
        // 确保两个列表长度相同
        require(originalList.size == newList.size) { "两个列表长度必须相同" }

        return buildList {
            val iterator1 = originalList.iterator()
            val iterator2 = newList.iterator()

            // 只遍历到较短列表的长度
            while (iterator1.hasNext() && iterator2.hasNext()) {
                val item1 = iterator1.next()
                val item2 = iterator2.next()

                if(item2.userName.isNotEmpty()){
                    if (item1.userName != item2.userName){
                        add(item2.copy())
                    }
                }
            }
        }
    }

    override fun dismiss() {
        // Releases playback on every dismiss path, including listener-driven ones.
        super.dismiss()
        AudioSpeakerRegPlayer.release()
    }

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_audio_speaker_reg, null))
        setCanceledOnTouchOutside(false)
        // Back press and outside touches are disabled, so the two buttons are the only ways out.
        setCancelable(false)
        titleTextView = findViewById(R.id.dialog_title)
        recyclerView = findViewById(R.id.recyclerView)
        cancelButton = findViewById(R.id.dialog_cancel_button)
        confirmButton = findViewById(R.id.dialog_confirm_button)
        cancelButton.text = cancelText
        cancelButton.setOnSingleClickListener {
            if (cancelClickListener == null) {
                dismiss()
            } else {
                // When a listener is set, the button does not dismiss the dialog; the listener
                // must do that itself.
                cancelClickListener?.invoke(this)
            }
        }
        confirmButton.text = confirmText
        confirmButton.setOnSingleClickListener {
            if (confirmClickListener == null) {
                dismiss()
            } else {
                // adapter.listData holds the same objects passed to setListData, now carrying any
                // in-place renames.
                confirmClickListener?.invoke(this, findChangedItems(originList,adapter.listData as List<AudioSpeakerRegData>))
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        window?.apply {
            val param = this.attributes
            param?.gravity = Gravity.CENTER
            // Width is four fifths of SCREEN_WIDTH, so 1080 gives 864.
            param?.width = (4 * SCREEN_WIDTH) / 5
            param?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.attributes = param
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun setConfirmButton(listener: AudioSpeakerRegDialog.(changedData:List<AudioSpeakerRegData>) -> Unit): AudioSpeakerRegDialog {
        this.confirmClickListener = listener
        return this
    }

    fun setListData(list: List<AudioSpeakerRegData>): AudioSpeakerRegDialog {
        // The snapshot is a copy, so later renames on the adapter's items do not change it.
        originList = list.map { it.copy() }
        adapter.setItems(list)
        return this
    }

    fun setTitleSpan(isRegAll:Boolean):AudioSpeakerRegDialog{
        val name = if (isRegAll) {
            "已自动识别\n全部说话人，有误请手动修改"
        } else {
            "检测到有不同说话人，\n完善说话人名称可提升总结准确度"
        }
        val ss  = SpannableString(name)
        val spanWord =  if (isRegAll) {
            "全部说话人"
        } else {
            "完善说话人名称"
        }
        // Each highlighted phrase is a literal substring of its own text, so indexOf finds it and
        // the span range is valid.
        val spanStart : Int = name.indexOf(spanWord)
        val spanEnd = spanStart + spanWord.length
        ss.setSpan(ForegroundColorSpan(Color.BLUE), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleTextView.text = ss
        return this
    }

}
