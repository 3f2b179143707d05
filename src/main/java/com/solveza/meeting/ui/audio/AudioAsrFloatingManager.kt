/*
 * Shows caller-supplied text and an elapsed-time counter in a draggable overlay window that sits
 * at the bottom of the screen above other apps, for one host activity. showFloatingWindow inflates
 * the layout, fills viewBinding and the cached view fields, adds the window, then wires clicks,
 * tap-to-toggle and drag handling before the first setText. After that, callers push updates
 * through setText until removeFloatingWindow tears the window down. A main-thread handler and
 * isAreasVisible together drive a slide-out of two areas three seconds after showing or
 * re-showing. The shared ASRStateManager.isAsrOpen flag decides whether the text or the sound wave
 * is visible.
 */
package com.solveza.meeting.ui.audio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.e_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import c8.c_2

import com.elreren.app.R
import com.solveza.meeting.EVENT_ASR_SWITCH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.secondFormatFullTime
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.NonInterceptScrollView

import m2.n0_2

import a5.y0

/**
 * The activity is the only context used here: it supplies the window manager, the inflater, the
 * gesture detector's context and the context for starting AudioAsrActivity.
 */
class AudioAsrFloatingManager(private val activity: e_2) {
    private val windowManager: WindowManager =
        activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Stays null until showFloatingWindow finds every view, so setText and both animation methods
     * do nothing before the first show.
     */
    private var viewBinding: n0_2? = null
    internal var floatingView: View? = null
    /**
     * Stops a second window being added; only removeFloatingWindow sets it back to false.
     */
    private var isFloatingWindowShown = false
    private var baseLineView: TextView? = null
    private var textView: TextView? = null
    private var scrollView: ScrollView? = null
    private var tvLastTip: TextView? = null
    private var tvDuration: TextView? = null
    private var floatingClose: View? = null
    private var floatingResume: View? = null
    private var floatingAsr: ImageView? = null
    private var floatingTranslate: ImageView? = null
    private var soundWaveView: SoundWaveView? = null
    /**
     * The only thing ever posted here is the auto-hide runnable, so
     * removeCallbacksAndMessages(null) in this class cancels exactly that pending hide.
     */
    private val handler = Handler(Looper.getMainLooper())
    fun setText(text: CharSequence, duration: Int) {
        viewBinding?.let {
            var newText = text
            // Only one trailing blank-line pair is removed, so "abc\r\n\r\n" shows as "abc" and
            // "abc\r\n\r\n\r\n\r\n" keeps one pair.
            if (text.endsWith("\r\n\r\n")) {
                newText = text.subSequence(0, text.length - "\r\n\r\n".length)
            }
            textView?.text = newText.toString()
            // Posting delays the scroll until the new text has been laid out; scrolling at once
            // would use the old content height.
            scrollView?.post { scrollView?.fullScroll(View.FOCUS_DOWN) }

            // The threshold is 5400 in the unit that secondFormatFullTime formats: 5400 shows the
            // tip with an orange counter, and 5399 hides it with a white counter.
            if (duration >= 3600 * 1.5) {
                tvLastTip?.VISIBLE()
                tvDuration?.setTextColor(Color.parseColor("#FFA100"))
            } else {
                tvLastTip?.INVISIBLE()
                tvDuration?.setTextColor(Color.WHITE)
            }
            tvDuration?.text = duration.secondFormatFullTime()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showFloatingWindow(text: CharSequence, duration: Int) {
        // A second call while shown returns here, so the text and duration passed to that call are
        // ignored.
        if (isFloatingWindowShown) return
        val inflater = LayoutInflater.from(activity)
        val rootView = inflater.inflate(R.layout.floating_window_layout, null, false)

        // 逐个查找布局中的视图，缺少任何一个都视为布局错误
        var missingId = R.id.baseline
        // missingId is updated before each lookup, so when a lookup yields null the thrown
        // exception names the first view that was missing.
        val viewBinding = run {
            missingId = R.id.baseline
            val baseline = y0.C(rootView, missingId) as TextView? ?: return@run null
            missingId = R.id.bottom_area
            val bottomArea = y0.C(rootView, missingId) as FrameLayout? ?: return@run null
            missingId = R.id.content_area
            val contentArea = y0.C(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = R.id.floating_asr
            val asrView = y0.C(rootView, missingId) as AppCompatImageView? ?: return@run null
            missingId = R.id.floating_close
            val closeView = y0.C(rootView, missingId) as AppCompatImageView? ?: return@run null
            missingId = R.id.floating_resume
            val resumeView = y0.C(rootView, missingId) as AppCompatImageView? ?: return@run null
            missingId = R.id.floating_translate
            val translateView = y0.C(rootView, missingId) as AppCompatImageView? ?: return@run null
            missingId = R.id.floating_window
            y0.C(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.scrollView
            val scroll = y0.C(rootView, missingId) as NonInterceptScrollView? ?: return@run null
            missingId = R.id.soundWaveView
            val waveView = y0.C(rootView, missingId) as SoundWaveView? ?: return@run null
            missingId = R.id.text_view
            val contentText = y0.C(rootView, missingId) as TextView? ?: return@run null
            missingId = R.id.top_area
            val topArea = y0.C(rootView, missingId) as FrameLayout? ?: return@run null
            missingId = R.id.tv_duration_time
            val durationText = y0.C(rootView, missingId) as TextView? ?: return@run null
            missingId = R.id.tv_last_tip
            val lastTipText = y0.C(rootView, missingId) as TextView? ?: return@run null
            n0_2(
                rootView as FrameLayout, baseline, bottomArea, contentArea, asrView, closeView,
                resumeView, translateView, scroll, waveView, contentText, topArea, durationText,
                lastTipText
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )

        this.viewBinding = viewBinding
        floatingView = rootView
        // The window spans the full width with wrapped height, and FLAG_NOT_FOCUSABLE sends key
        // input to the windows behind it.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        // With BOTTOM gravity, params.y is an offset upward from the bottom edge, which is why the
        // drag code subtracts the vertical finger movement.
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        windowManager.addView(floatingView, params)
        isFloatingWindowShown = true

        this.baseLineView = viewBinding.b
        this.textView = viewBinding.k
        this.scrollView = viewBinding.i
        this.tvLastTip = viewBinding.n
        this.tvDuration = viewBinding.m
        this.floatingClose = viewBinding.f
        this.floatingResume = viewBinding.g
        this.floatingAsr = viewBinding.e
        this.floatingTranslate = viewBinding.h
        this.soundWaveView = viewBinding.j

        floatingClose?.setOnSingleClickListener {
            removeFloatingWindow()
        }
        floatingResume?.setOnSingleClickListener {
            resume()
        }
        floatingAsr?.setOnSingleClickListener {
            switchAsr()
        }
        floatingTranslate?.setOnSingleClickListener {
            switchTranslate()
        }

        // A single tap anywhere on the window that is not consumed by a child view slides the two
        // areas in or out.
        val g = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                performToggle()
                return true
            }
        })

        floatingView?.setOnTouchListener(object : View.OnTouchListener {
            private var initialX: Int = 0
            private var initialY: Int = 0
            private var initialTouchX: Float = 0f
            private var initialTouchY: Float = 0f

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Every event reaches the detector first, so a tap is still seen even though the
                // drag logic below returns true.
                g.onTouchEvent(event)

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The start position and the raw finger point are stored so that each move
                        // places the window relative to where the drag began.
                        initialX = params.x
                        initialY = params.y
                        initialTouchX = event.rawX
                        initialTouchY = event.rawY
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Example: down at rawY 1000 with y 0, then a move to rawY 900 gives y 100
                        // and the window rises 100 px; a move to rawY 1100 gives -100, which is
                        // clamped to 0.
                        params.x = initialX + (event.rawX - initialTouchX).toInt()
                        params.y = initialY - (event.rawY - initialTouchY).toInt()
                        params.y = if (params.y < 0) 0 else params.y
                        windowManager.updateViewLayout(floatingView, params)
                        return true
                    }

                    else -> {}
                }
                return false
            }
        })


        // 横竖屏变化时调整基线行数
        floatingView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        // These must run after viewBinding is assigned, because setText does nothing while it is
        // null; autoHideAreas then starts the first three-second timer.
        setText(text, duration)
        renderAsr()
        autoHideAreas()
    }

    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // This runs on every layout pass and reads the system-wide orientation, giving 2
                // lines in landscape and 4 otherwise.
                when (Resources.getSystem().configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        baseLineView?.setLines(2)
                    }

                    else -> {
                        baseLineView?.setLines(4)
                    }
                }
            }
        }


    private var isAreasVisible = true

    /**
     * Cancelling first stops a pending auto-hide from firing right after the user toggles by hand.
     */
    private fun performToggle() {
        handler.removeCallbacksAndMessages(null)
        if (isAreasVisible) {
            hideAreasWithAnimation()
        } else {
            showAreasWithAnimation()
        }
    }

    // 延时自动隐藏上下区域
    private fun autoHideAreas() {
        handler.removeCallbacksAndMessages(null)
        // The hide runs 3000 ms after the most recent call, because each call first drops the
        // previous timer.
        handler.postDelayed({
            hideAreasWithAnimation()
        }, 3000)
    }

    private fun hideAreasWithAnimation() {
        viewBinding?.let {
            // The early return keeps a repeated hide from restarting the slide from 0.
            if (!isAreasVisible) return // 如果已经隐藏，则不重复执行动画

            isAreasVisible = false

            // 创建两个对象动画，分别控制 top_area 和 bottom_area 的平移
            val topAreaAnimation =
                ObjectAnimator.ofFloat(it.l, "translationY", 0f, it.l.height.toFloat())
            val bottomAreaAnimation =
                ObjectAnimator.ofFloat(it.c, "translationY", 0f, -it.c.height.toFloat())

            // 将两个动画组合在一起
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(topAreaAnimation, bottomAreaAnimation)
            animatorSet.duration = 250 // 设置动画持续时间

            // 动画结束时切换内容区域的背景
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The check is repeated because a show may have started during the 250 ms
                    // slide; in that case the hidden background is not applied.
                    if (!isAreasVisible) {
                        it.d.setBackgroundResource(R.drawable.abc_bg_floating_window)
                    }
                }
            })
            animatorSet.start()
        }
    }

    private fun showAreasWithAnimation() {
        viewBinding?.let {
            if (isAreasVisible) return // 如果已经显示，则不重复执行动画
            isAreasVisible = true

            // Showing restarts the three-second timer, so the areas slide out again unless the
            // user toggles before then.
            autoHideAreas()
            // 创建两个对象动画，分别控制 top_area 和 bottom_area 的平移
            val topAreaAnimation =
                ObjectAnimator.ofFloat(it.l, "translationY", it.l.translationY, 0f)
            val bottomAreaAnimation =
                ObjectAnimator.ofFloat(it.c, "translationY", it.c.translationY, 0f)

            // 将两个动画组合在一起
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(topAreaAnimation, bottomAreaAnimation)
            animatorSet.duration = 250 // 设置动画持续时间
            animatorSet.start()

            // 切换内容区域的背景
            it.d.setBackgroundResource(R.drawable.abc_bg_floating_window_content)
        }
    }

    fun removeFloatingWindow() {
        // Cancelling first keeps a pending hide from touching views after the window is gone.
        handler.removeCallbacksAndMessages(null)
        floatingView?.viewTreeObserver?.removeGlobalOnLayoutListener(globalLayoutListener)
        // When the window is already removed, floatingView is null and this block is skipped, so
        // calling it twice is harmless; isAreasVisible is reset so the next show starts with the
        // areas visible.
        floatingView?.let {
            windowManager.removeView(it)
            floatingView = null
            soundWaveView = null
            isFloatingWindowShown = false
            isAreasVisible = true
        }
    }

    private fun renderAsr() {
        // When the flag is on, the text is shown and the sound wave hidden; when it is off, the
        // sound wave is shown instead, while both keep their layout space.
        if (ASRStateManager.isAsrOpen) {
            textView?.VISIBLE()
            soundWaveView?.INVISIBLE()
            floatingAsr?.setImageResource(R.drawable.floating_asr)
        } else {
            textView?.INVISIBLE()
            soundWaveView?.VISIBLE()
            floatingAsr?.setImageResource(R.drawable.floating_asr_no)
        }
    }

    private fun resume() {
        // The overlay is taken down before the activity starts, so both are never on screen
        // together.
        removeFloatingWindow()
        val intent = Intent(activity, AudioAsrActivity::class.java)
        // REORDER_TO_FRONT brings an existing AudioAsrActivity in the task to the front instead of
        // creating a new instance.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        activity.startActivity(intent)
    }

    private fun switchAsr() {
        // The flag is flipped on the shared ASRStateManager, so anything reading isAsrOpen sees
        // the change, and the overlay icon and views are redrawn right away.
        ASRStateManager.isAsrOpen = !ASRStateManager.isAsrOpen
        renderAsr()
        // After the local redraw, a MessageEvent carrying EVENT_ASR_SWITCH is passed to c_2.b().e.
        c_2.b().e(MessageEvent(EVENT_ASR_SWITCH))
    }

    private fun switchTranslate() {
    }
}
