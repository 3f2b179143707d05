/*
 * Shows a centered dialog that the user cannot cancel, listing detected speakers so the user can
 * name them, and reports back only the names that changed. setListData stores a baseline copy and
 * gives the list to AudioSpeakerRegAdapter. On confirm, findChangedItems pairs the baseline with
 * the adapter's current list by position. Callers chain setters after construction, and
 * setTitleSpan needs the views that init binds. Dismissing also releases the shared
 * AudioSpeakerRegPlayer, so snippet playback does not outlive the dialog.
 */
package com.elreren.app.ui.detail.speaker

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

class AudioSpeakerRegDialog(
    activity: Activity,
    val audioUrl: String
) : Dialog(activity) {

    // 视图组件声明
    private lateinit var titleTextView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var cancelButton: TextView
    private lateinit var confirmButton: TextView

    // 适配器与数据
    private val adapter = AudioSpeakerRegAdapter(activity, audioUrl)
    /**
     * Baseline for findChangedItems. It must have the same length as the adapter's list, or the
     * require in findChangedItems throws on confirm.
     */
    private var originList: List<AudioSpeakerRegData> = ArrayList()

    // 配置参数
    private var cancelText: String = "取消"
    private var confirmText: String = "确定"

    // 回调监听
    private var cancelClickListener: ((dialog: AudioSpeakerRegDialog) -> Unit)? = null
    private var confirmClickListener: ((dialog: AudioSpeakerRegDialog, changedItems: List<AudioSpeakerRegData>) -> Unit)? = null

    /**
     * Once a listener is set, confirm no longer dismisses the dialog by itself, so the listener
     * has to dismiss it.
     */
    fun setConfirmButton(listener: (dialog: AudioSpeakerRegDialog, changedItems: List<AudioSpeakerRegData>) -> Unit): AudioSpeakerRegDialog {
        confirmClickListener = listener
        return this
    }

    /**
     * Compares items at the same index. An item counts as changed only when its new userName is
     * non-empty and differs from the old one, so clearing a name is never reported. For example,
     * old names ["", "A"] and new names ["B", ""] yield only the copy holding "B".
     */
    private fun findChangedItems(
        originalList: List<AudioSpeakerRegData>,
        newList: List<AudioSpeakerRegData>
    ): List<AudioSpeakerRegData> {
        require(originalList.size == newList.size) { "两个列表长度必须相同" }

        val zippedData = originalList.zip(newList)
        val changedUserNames = zippedData.map { (old, new) ->
            if (new.userName.isNotEmpty() && old.userName != new.userName) {
                new.copy()
            } else {
                null
            }
        }

        return changedUserNames.filterNotNull()
    }

    fun setListData(list: List<AudioSpeakerRegData>): AudioSpeakerRegDialog {
        // The adapter works on the list as passed, while the baseline keeps copy() results, so
        // edits made through the adapter can be told apart from the starting values.
        originList = list.map { it.copy() }
        adapter.setItems(list)
        return this
    }

    fun setTitleSpan(isRegAll: Boolean): AudioSpeakerRegDialog {
        val displayText = if (isRegAll) {
            "已自动识别\n全部说话人，有误请手动修改"
        } else {
            "检测到有不同说话人，\n完善说话人名称可提升总结准确度"
        }

        val spannableString = SpannableString(displayText)
        val targetText = if (isRegAll) "全部说话人" else "完善说话人名称"
        // The target phrase is always inside the chosen text, so indexOf never returns -1 here.
        // For isRegAll true the span covers indices 6 to 11, after the five leading characters and
        // the newline.
        val startIndex = displayText.indexOf(targetText)
        val endIndex = startIndex + targetText.length
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        titleTextView.text = spannableString
        return this
    }

    /**
     * Runs after the property initializers above, so cancelText and confirmText already hold their
     * values when the buttons are labelled.
     */
    init {
        // 1. 初始化基础配置
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_audio_speaker_reg, null))
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 2. 初始化视图组件
        titleTextView = findViewById(R.id.dialog_title)
        recyclerView = findViewById(R.id.recyclerView)
        cancelButton = findViewById(R.id.dialog_cancel_button)
        confirmButton = findViewById(R.id.dialog_confirm_button)

        // 3. 配置按钮
        cancelButton.text = cancelText
        cancelButton.setOnSingleClickListener {
            // invoke returns Unit, never null, so dismiss() runs only when no cancel listener is
            // set.
            cancelClickListener?.invoke(this) ?: dismiss()
        }

        confirmButton.text = confirmText
        confirmButton.setOnSingleClickListener {
            confirmClickListener?.invoke(this, findChangedItems(originList, adapter.listData as List<AudioSpeakerRegData>)) ?: dismiss()
        }

        // 4. 配置RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // 5. 配置窗口样式（适配屏幕宽度）
        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                // Four fifths of the screen width, for example 864 px on a screen 1080 px wide.
                width = SCREEN_WIDTH * 4 / 5
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss() and stops any snippet started from a row.
        AudioSpeakerRegPlayer.release()
    }
}
