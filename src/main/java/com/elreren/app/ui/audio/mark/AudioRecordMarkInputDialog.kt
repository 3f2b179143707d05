/*
 * Shows a bottom-anchored dialog that collects a text mark and hands it to onSaveBtnClick when
 * save is tapped. The constructor sets up the window, both buttons and the input field, and blocks
 * back-key and outside-touch cancelling. show() focuses the field and raises the keyboard after a
 * short delay. Every call to dismiss(), whether from the back icon, save or an outside caller,
 * also releases AudioSpeakerRegPlayer.
 */
package com.elreren.app.ui.audio.mark

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.elreren.app.R
import com.elreren.app.databinding.DialogAudioRecordMarkInputBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.detail.speaker.AudioSpeakerRegPlayer
import com.elreren.app.utils.KeyboardUtils

@SuppressLint("SetTextI18n")
class AudioRecordMarkInputDialog(context: Context) : Dialog(context) {

    private val viewBinding = DialogAudioRecordMarkInputBinding.inflate(layoutInflater)

    /**
     * The caller assigns this before save is tapped. If it is null, the typed text is discarded
     * and the dialog still closes.
     */
    var onSaveBtnClick: ((String) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        // 设置对话框窗口属性
        window?.let { window ->
            window.attributes = window.attributes.apply {
                dimAmount = 0.5f // 背景变暗程度
                gravity = Gravity.BOTTOM // 对话框显示在底部
                width = WindowManager.LayoutParams.MATCH_PARENT // 全屏宽度
                height = WindowManager.LayoutParams.WRAP_CONTENT // 适应内容的高度
            }
            window.attributes.windowAnimations = R.style.BottomDialog // 设置动画
            // 背景透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        //取消
        viewBinding.ivBack.setOnSingleClickListener {
            dismiss()
        }
        //保存
        viewBinding.btnSave.setOnSingleClickListener {
            // Text is read at tap time and passed as-is, so an empty field yields an empty string.
            val inputText = viewBinding.editText.text.toString()
            onSaveBtnClick?.invoke(inputText)
            dismiss()
        }
        viewBinding.editText.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE // 设置键盘的“确认”按钮
            setRawInputType(131073) // 多行文本输入类型
            // Returning true consumes an Enter key-down, so Enter does not reach the field. Enter
            // key-ups and all other keys return false and are handled normally.
            setOnKeyListener { _, keyCode, event ->
                // 监听键盘事件，拦截回车（KEYCODE_ENTER）按下
                keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            }
        }

        // 设置其他属性
        setCancelable(false) // 禁止点击返回键取消
        setCanceledOnTouchOutside(false) // 禁止点击外部取消
    }

    override fun dismiss() {
        super.dismiss()
        // Release runs after the window is dismissed and on every dismissal path, not only after
        // save.
        AudioSpeakerRegPlayer.release()
    }

    override fun show() {
        super.show()
        // 延迟弹出输入框
        viewBinding.editText.postDelayed({
            viewBinding.editText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, viewBinding.editText)
        }, 200) // 延迟200毫秒
    }
}
