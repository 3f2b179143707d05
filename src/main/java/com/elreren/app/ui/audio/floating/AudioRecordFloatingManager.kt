/*
 * Manages a draggable overlay bar shown above other apps while recording, holding live recognized
 * text, optional translation, elapsed time and a sound wave. showFloatingWindow inflates the
 * layout, adds it to the WindowManager, binds views and listeners, then renders the initial state;
 * removeFloatingWindow detaches it and clears the binding, and the setters do nothing while no
 * binding exists. Recognition and translation toggles are read from and written to
 * AudioRecordDataManager, and changes are announced over EventBus. The top and bottom control
 * areas slide away three seconds after they appear, and a single tap toggles them back, with a
 * shared main-thread handler holding the pending hide.
 */
package com.elreren.app.ui.audio.floating

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.elreren.app.COLOR_GRAY9
import com.elreren.app.EVENT_ASR_SWITCH
import com.elreren.app.EVENT_ASR_TRANSLATE_SWITCH
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.databinding.FloatingWindowLayoutBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.millisecondFormatFullTime
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.AudioRecordActivity
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.view.SoundWaveManager
import com.elreren.app.ui.audio.view.SoundWaveView
import com.elreren.app.utils.LogUtils

import java.lang.ref.WeakReference

import kotlin.math.ceil

import org.greenrobot.eventbus.EventBus

/**
 * 负责录音交互栏悬浮窗管理
 */
class AudioRecordFloatingManager(activity: AppCompatActivity) {
    /**
     * Held weakly so the overlay never keeps the activity alive; every entry point returns early
     * once it has been collected.
     */
    private val weakActivity = WeakReference(activity)
    private var viewBinding: FloatingWindowLayoutBinding? = null
    private var floatingView: View? = null
    private var isFloatingWindowShown = false

    private var layoutAsr: ViewGroup? = null
    private var scrollViewAsr: ScrollView? = null
    private var scrollViewTranslate: ScrollView? = null
    private var asrTextView: TextView? = null
    private var translateTextView: TextView? = null

    private var tvLastTip: TextView? = null
    private var tvDuration: TextView? = null
    private var floatingClose: View? = null
    private var floatingResume: View? = null
    private var floatingAsr: ImageView? = null
    private var floatingTranslate: ImageView? = null

    private var soundWaveView: SoundWaveView? = null

    /**
     * Only ever carries the pending auto-hide task, so clearing all of its callbacks is how that
     * task is cancelled.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isAreasVisible = true
    /**
     * Kept so a show can cancel an unfinished hide before reversing it.
     */
    private var hideAnimator: AnimatorSet? = null

    @SuppressLint("ClickableViewAccessibility")
    fun showFloatingWindow(asrText: CharSequence, duration: Long) {
        val activity = weakActivity.get() ?: return
        // Guards against adding a second view to the WindowManager.
        if (isFloatingWindowShown) return

        viewBinding = FloatingWindowLayoutBinding.inflate(LayoutInflater.from(activity))
        floatingView = viewBinding?.root

        val layoutParams = WindowManager.LayoutParams().apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // An application overlay lets the bar stay visible after the activity leaves the
            // foreground; Android requires the draw-over-other-apps permission for this window
            // type.
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            // Not focusable, so key input goes to whatever window lies behind the bar.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            format = PixelFormat.TRANSLUCENT
            // With bottom gravity, layoutParams.y is an offset measured upward from the screen
            // bottom, which the drag code relies on.
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        val windowManager = activity.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager
        windowManager.addView(floatingView, layoutParams)
        isFloatingWindowShown = true

        layoutAsr = viewBinding?.layoutAsr
        asrTextView = viewBinding?.asrTextView
        translateTextView = viewBinding?.translateTextView

        scrollViewAsr = viewBinding?.scrollAsr
        scrollViewTranslate = viewBinding?.scrollTranslate

        tvLastTip = viewBinding?.tvLastTip
        tvDuration = viewBinding?.tvDurationTime
        floatingClose = viewBinding?.floatingClose
        floatingResume = viewBinding?.floatingResume
        floatingAsr = viewBinding?.floatingAsr
        floatingTranslate = viewBinding?.floatingTranslate

        soundWaveView = viewBinding?.soundWaveView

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

        val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // 执行整体切换的逻辑
                performToggle()
                return true
            }
        })

        floatingView?.setOnTouchListener(object : View.OnTouchListener {
            private var initialX = 0
            private var initialY = 0
            private var initialTouchX = 0f
            private var initialTouchY = 0f
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Every event goes to the detector first, so a tap still toggles the areas even
                // though this listener consumes the events.
                gestureDetector.onTouchEvent(event)

                val currentActivity = weakActivity.get() ?: return false
                val windowManager = currentActivity.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = layoutParams.x
                        initialY = layoutParams.y
                        initialTouchX = event.rawX
                        initialTouchY = event.rawY
                        // Consuming DOWN is what makes the view receive the following MOVE events.
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (floatingView != null && isFloatingWindowShown) {
                            layoutParams.x = initialX + (event.rawX - initialTouchX).toInt()
                            // The y delta is subtracted because y grows upward under bottom
                            // gravity: a finger moving from rawY 1500 to 1400 gives y = 0 - (-100)
                            // = 100, lifting the bar 100 px.
                            layoutParams.y = initialY - (event.rawY - initialTouchY).toInt()
                            // Clamping to 0 keeps the bar from being dragged below the bottom
                            // edge.
                            layoutParams.y = if (layoutParams.y < 0) 0 else layoutParams.y
                            windowManager.updateViewLayout(floatingView, layoutParams) // 注意是 View
                        }
                        return true
                    }
                    else -> return false
                }
            }
        })

        // soundWaveView

        soundWaveView?.setDataProvider(SoundWaveManager)

        // setText

        setContentText(asrText)
        // Initial render order: texts and time first, then visibility from the stored toggles, and
        // only then the auto-hide timer.
        setTranslateText()
        setDuration(duration)
        renderAsr()
        renderTranslate()

        autoHideAreas()

        // For meeting recordings the recognition toggle is removed from the bar entirely.
        if(AudioRecordDataManager.isMeetingRecord) {
            floatingAsr?.GONE()
        }
    }

    /**
     * 自动隐藏功能区
     */
    private fun autoHideAreas() {
        // Clearing first leaves at most one hide pending, so each call restarts the three-second
        // countdown.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ hideAreasWithAnimation() }, 3000)
    }

    /**
     * 显示功能区
     */
    private fun showAreasWithAnimation() {
        val binding = viewBinding ?: return
        if (isAreasVisible) return

        // The flag is set before cancelling the hide animator because cancelling fires its end
        // listener, which checks this flag and so skips applying the hidden background.
        isAreasVisible = true
        autoHideAreas()
        hideAnimator?.cancel()
        hideAnimator = null

        // Animating from the current translationY lets a show that interrupts a hide mid-slide
        // continue smoothly from where the area stopped.
        val topAnimator = ObjectAnimator.ofFloat(binding.topArea, "translationY", binding.topArea.translationY, 0f)
        val bottomAnimator = ObjectAnimator.ofFloat(binding.bottomArea, "translationY", binding.bottomArea.translationY, 0f)

        AnimatorSet().apply {
            playTogether(topAnimator, bottomAnimator)
            duration = 250
            start()
        }

        binding.contentArea.setBackgroundResource(R.drawable.abc_bg_floating_window_content)
    }

    /**
     * 隐藏功能区，土+底部功能栏
     */
    private fun hideAreasWithAnimation() {
        val binding = viewBinding ?: return
        if (!isAreasVisible) return // 如果已经隐藏，则不执行动画

        isAreasVisible = false

        // The top area slides down and the bottom area slides up, each by its own height; an area
        // not yet laid out has height 0 and does not move.
        val topAnimator = ObjectAnimator.ofFloat(binding.topArea, "translationY", 0f, binding.topArea.height.toFloat())
        val bottomAnimator = ObjectAnimator.ofFloat(binding.bottomArea, "translationY", 0f, -binding.bottomArea.height.toFloat())

        // --- 组合所有动画并启动 ---
        hideAnimator = AnimatorSet().apply {
            playTogether(
                topAnimator,
                bottomAnimator
            )
            duration = 250
            // 监听动画结束事件
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Skips the background swap if the areas were shown again before this
                    // animation ended.
                    if (isAreasVisible) return
                    binding.contentArea.setBackgroundResource(R.drawable.abc_bg_floating_window)
                }
            })
            start()
        }
    }

    /**
     * 执行显示/隐藏整体布局的切换
     */
    private fun performToggle() {
        // Cancels the pending auto-hide; a show re-arms it inside showAreasWithAnimation, while a
        // hide leaves none pending.
        handler.removeCallbacksAndMessages(null)
        if (isAreasVisible) {
            hideAreasWithAnimation()
        } else {
            showAreasWithAnimation()
        }
    }

    fun removeFloatingWindow() {
        // 取消等待中的自动隐藏任务
        handler.removeCallbacksAndMessages(null)

        val floatingView = floatingView ?: return
        val activity = weakActivity.get() ?: return
        val windowManager = activity.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager
        windowManager.removeView(floatingView)
        viewBinding = null

        this.floatingView = null
        soundWaveView = null
        isFloatingWindowShown = false
        // Reset to true because the next showFloatingWindow inflates fresh views with the areas in
        // place.
        isAreasVisible = true
    }

    fun setContentText(text: CharSequence) {
        if (viewBinding != null) {
            // One trailing blank-line separator is dropped so the text does not end in empty
            // lines; the last 10 characters are then greyed, e.g. length 25 greys 15 to 25 and
            // length 6 greys 0 to 6.
            val recentText = (if(text.endsWith("\r\n\r\n")) {
                text.subSequence(0, text.length -"\r\n\r\n".length)
            } else text.subSequence(0, text.length)).toString()
            val spannableString = SpannableString(recentText)
            val length = recentText.length
            val startIndex = if (length > 10) length - 10 else 0
            val colorSpan = ForegroundColorSpan(COLOR_GRAY9)
            spannableString.setSpan(colorSpan, startIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            asrTextView?.text = spannableString
            // Scrolling is posted so it runs after the new text has been laid out, keeping the
            // newest text in view.
            scrollViewAsr?.post { scrollViewAsr?.fullScroll(View.FOCUS_DOWN) }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setDuration(duration: Long) {
        if (viewBinding != null) {
            // Warning state starts 30 minutes before maxMills. With maxMills at 7,200,000 and
            // duration at 6,000,000, 6,000,000 is at least 5,400,000, so needMinute =
            // ceil(1,200,000 / 60000) = 20 and the tip shows 120 minutes and 20 remaining.
            if (duration >= AudioRecordDataManager.maxMills - 1000 * 60 * 30) {     // 距最长时长不足30分钟
                tvDuration?.setTextColor(Color.parseColor("#FFA100"))
                tvLastTip?.VISIBLE()
                val needMinute = ceil((AudioRecordDataManager.maxMills - duration) / 60000f)
                tvLastTip?.text = "最长${AudioRecordDataManager.maxMills / 1000 / 60}分钟-倒计时${needMinute.toInt()}分钟"
            } else if (AudioRecordDataManager.isInternalRecord) {
                // In internal recording the tip stays visible to show the text written by
                // setInternalSound.
                tvLastTip?.VISIBLE()
            } else {
                tvLastTip?.INVISIBLE()
                tvDuration?.setTextColor(Color.WHITE)
            }
            tvDuration?.text = duration.millisecondFormatFullTime()
        }
    }

    /**
     * 内部监测返回结果
     */
    fun setInternalSound(hasSound: Boolean) {
        // Writes the tip line that setDuration leaves visible during internal recording; without a
        // binding the nullable views make this a no-op.
        if (hasSound) {
            tvLastTip?.text = "正在录制手机内部声音"
        } else {
            tvLastTip?.text = "未检测到手机正在播放音视频"
        }
    }

    fun setTranslateText() {
        if (viewBinding != null) {
            // Joins the translation of every entry in the map with blank lines, writing an empty
            // string for entries without a translation.
            val recentText = AudioRecordDataManager.asrTextDataMap.values.joinToString("\r\n\r\n") {
                it.transText ?: ""
            }
            val spannableString = SpannableString(recentText)
            val length = recentText.length
            val startIndex = if (length > 10) length - 10 else 0
            val colorSpan = ForegroundColorSpan(COLOR_GRAY9)
            spannableString.setSpan(colorSpan, startIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            translateTextView?.text = spannableString

            scrollViewTranslate?.post { scrollViewTranslate?.fullScroll(View.FOCUS_DOWN) }

            LogUtils.i("TAG", "setTranslateText = $recentText")
        }
    }

    private fun resume() {
        val activity = weakActivity.get() ?: return
        // The overlay is removed first, and REORDER_TO_FRONT brings an existing
        // AudioRecordActivity in the task forward instead of stacking a new one.
        removeFloatingWindow()
        val intent = Intent(activity, AudioRecordActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        activity.startActivity(intent)
    }

    private fun switchAsr() {
        AudioRecordDataManager.isShowAsrText = !AudioRecordDataManager.isShowAsrText
        // The recording service is told the new state before the view and listeners are updated.
        AudioRecordManager.setAsrOpen(AudioRecordDataManager.isShowAsrText)
        renderAsr()
        EventBus.getDefault().post(MessageEvent(EVENT_ASR_SWITCH))
        // Turning recognition off also forces translation off and posts its event, so listeners
        // see both switches change.
        if (!AudioRecordDataManager.isShowAsrText) {
            AudioRecordDataManager.isTranslate = false
            renderTranslate()
            EventBus.getDefault().post(MessageEvent(EVENT_ASR_TRANSLATE_SWITCH))
        }
    }

    private fun renderAsr() {
        if (AudioRecordDataManager.isShowAsrText) {
            layoutAsr?.VISIBLE()
            // INVISIBLE rather than GONE keeps each view's layout space while the wave and text
            // swap.
            soundWaveView?.INVISIBLE()
            floatingAsr?.setImageResource(R.drawable.floating_asr)
        } else {
            layoutAsr?.INVISIBLE()
            soundWaveView?.VISIBLE()
            floatingAsr?.setImageResource(R.drawable.floating_asr_no)
        }
    }

    private fun switchTranslate() {
        AudioRecordDataManager.isTranslate = !AudioRecordDataManager.isTranslate
        renderTranslate()
        EventBus.getDefault().post(MessageEvent(EVENT_ASR_TRANSLATE_SWITCH))
    }

    private fun renderTranslate() {
        if (AudioRecordDataManager.isTranslate) {
            scrollViewTranslate?.VISIBLE()
            floatingTranslate?.setImageResource(R.drawable.floating_translate)
        } else {
            // GONE frees the translation area's space when translation is off.
            scrollViewTranslate?.GONE()
            floatingTranslate?.setImageResource(R.drawable.floating_translate_no)
        }
    }
}
