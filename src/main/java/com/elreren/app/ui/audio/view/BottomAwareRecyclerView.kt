/*
 * RecyclerView that tells a listener whether the user is dragging and whether the content extends
 * well past the bottom edge. Each scroll step and each scroll-state change recomputes both flags
 * and passes them through maybeCallback. maybeCallback calls the listener only when a flag differs
 * from the last reported pair and at least 100 ms have passed since the last report.
 */
package com.elreren.app.ui.audio.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.ext.dp

class BottomAwareRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var isActive = false // 是否处于滑动或触摸状态
    private var isLastItemBottomBeyond = false // 最后一条底边是否超出
    private var listener: OnScrollOrTouchStateListener? = null
    private var lastCallbackTime = 0L
    /**
     * These hold the last values sent to the listener. The current flags are compared against them
     * to detect a change.
     */
    private var lastActive = false
    private var lastLastItemBottomBeyond = false
    private val minCallbackInterval = 100L // 防抖时间间隔，毫秒

    init {
        layoutManager = LinearLayoutManager(context)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isLastItemBottomBeyond = isLastItemBottomBeyond()
                maybeCallback()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    SCROLL_STATE_IDLE -> setActive(false)
                    SCROLL_STATE_DRAGGING -> setActive(true)
                    // Settling after a fling counts as inactive, so only a finger drag is reported
                    // as active.
                    SCROLL_STATE_SETTLING -> setActive(false)
                }
            }
        })
    }


    private fun maybeCallback() {
        val now = System.currentTimeMillis()
        val shouldCallback = isActive != lastActive || isLastItemBottomBeyond != lastLastItemBottomBeyond
        // A change that arrives inside the 100 ms window is not recorded. It is reported by the
        // next scroll or state event after the window, provided the flags still differ from the
        // last reported pair.
        if (shouldCallback && now - lastCallbackTime >= minCallbackInterval) {
            lastActive = isActive
            lastLastItemBottomBeyond = isLastItemBottomBeyond
            lastCallbackTime = now
            listener?.onScrollOrTouchStateChanged(isActive, isLastItemBottomBeyond)
        }
    }

    private fun setActive(active: Boolean) {
        isActive = active
        isLastItemBottomBeyond = isLastItemBottomBeyond()
        maybeCallback()
    }

    /** 判断最后一条的底边是否超出 RecyclerView 底边 */
    fun isLastItemBottomBeyond(): Boolean {
        val scrollOffset = computeVerticalScrollOffset()
        val scrollExtent = computeVerticalScrollExtent()
        val totalHeight = computeVerticalScrollRange()
        // This is the content height left below the visible area. For example, range 3000, offset
        // 1000 and extent 1200 give a diff of 800, which is then compared with the 250.dp
        // threshold.
        val diff = totalHeight - (scrollOffset + scrollExtent)
        return diff >= 250.dp// 超出多少像素可自定义
    }

    /** 判断滚动到底部 */
    fun isAtBottom(): Boolean {
        val offset = computeVerticalScrollOffset()
        val extent = computeVerticalScrollExtent()
        val range = computeVerticalScrollRange()
        // True once the visible bottom is within 50.dp of the end of the content, so an exact end
        // is not required.
        return offset + extent >= range - 50.dp// 距离底部多少像素可自定义
    }

    /** 回调接口 */
    interface OnScrollOrTouchStateListener {
        fun onScrollOrTouchStateChanged(isActive: Boolean, isLastItemBottomBeyond: Boolean)
    }

    /** 设置回调 */
    fun setOnScrollOrTouchStateListener(listener: OnScrollOrTouchStateListener) {
        this.listener = listener
    }
}
