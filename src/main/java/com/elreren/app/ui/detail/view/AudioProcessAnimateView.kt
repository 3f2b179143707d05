/*
 * Drives one progress step on a main-thread handler. start queues each description and then the
 * end callback, while both end variants first cancel anything still queued. Detaching also drops
 * the queue, so none of these posts runs after the view leaves the window.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elreren.app.databinding.AudioProcessAnimateViewBinding
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE

/**
 * 处理进度中的一步：标题 + 依次切换的说明文字，结束时显示完成图标与完成文字。
 */
class AudioProcessAnimateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding = AudioProcessAnimateViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val handler = Handler(Looper.getMainLooper())

    /** 开始：显示标题，依次显示每条说明，全部显示完后回调 */
    fun start(title: String, descs: Array<String>, onEnd: () -> Unit) {
        stopAnimation()
        viewBinding.titleView.text = title
        viewBinding.gifIcon.INVISIBLE()
        // Example: three descriptions show at 0, 1.2 and 2.4 s, and onEnd runs at 3.6 s. An empty
        // array posts onEnd with no delay.
        descs.forEachIndexed { index, desc ->
            handler.postDelayed({ viewBinding.descView.text = desc }, index * STEP_MILLIS)
        }
        handler.postDelayed({ onEnd() }, descs.size * STEP_MILLIS)
    }

    /** 结束：显示完成文字和图标，稍后回调 */
    fun end(doneText: String, onEnd: () -> Unit) {
        // This also drops the onEnd still pending from start, so only this onEnd runs, after 0.6
        // s.
        handler.removeCallbacksAndMessages(null)
        viewBinding.descView.text = doneText
        viewBinding.gifIcon.VISIBLE()
        handler.postDelayed({ onEnd() }, STEP_MILLIS / 2)
    }

    /** 直接显示为已完成 */
    fun end(title: String, doneText: String) {
        stopAnimation()
        viewBinding.titleView.text = title
        viewBinding.descView.text = doneText
        viewBinding.gifIcon.VISIBLE()
    }

    fun stopAnimation() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val STEP_MILLIS = 1200L
    }
}
