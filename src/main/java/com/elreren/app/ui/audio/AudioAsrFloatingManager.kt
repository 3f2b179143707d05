/*
 * Shows a draggable overlay window above other apps that mirrors the live transcription text and
 * the elapsed time, and lets the user close it, return to the recording screen or toggle speech
 * recognition. showFloatingWindow inflates the layout, adds it to the window manager, caches its
 * child views and wires up click and touch handlers. Later setText calls push fresh text and
 * duration into those cached views, and removeFloatingWindow detaches everything. One main-thread
 * Handler drives the auto-hide of the top and bottom control areas. The ASR on/off flag lives in
 * ASRStateManager and is shared with other listeners through an EventBus event.
 */
package com.elreren.app.ui.audio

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
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.elreren.app.EVENT_ASR_SWITCH
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.databinding.FloatingWindowLayoutBinding
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.secondFormatFullTime
import com.elreren.app.ext.setOnSingleClickListener

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

/**
 * Holds the activity only weakly, so the overlay does not keep a finished activity alive; once it
 * is gone, show, remove and resume return early.
 */
class AudioAsrFloatingManager(activity: AppCompatActivity) {

  private val weakActivity = WeakReference(activity)
  /**
   * Used only for the delayed auto-hide; removeCallbacksAndMessages(null) cancels it by clearing
   * everything posted to this handler.
   */
  private val handler = Handler(Looper.getMainLooper())

  /**
   * Set when the overlay is created and cleared when it is removed, so callers can test it for
   * null.
   */
  var floatingView: View? = null

  private var floatingClose: View? = null
  private var floatingResume: View? = null
  private var floatingAsr: ImageView? = null
  private var floatingTranslate: ImageView? = null

  private var baseLineView: TextView? = null
  private var textView: TextView? = null
  private var scrollView: ScrollView? = null
  private var soundWaveView: SoundWaveView? = null
  private var tvLastTip: TextView? = null
  private var tvDuration: TextView? = null

  /**
   * Stops showFloatingWindow from adding a second overlay; reset in removeFloatingWindow.
   */
  private var isFloatingWindowShown = false

  /**
   * setText and both area animations do nothing while this is null, that is, before the first
   * show.
   */
  private var viewBinding: FloatingWindowLayoutBinding? = null

  /**
   * Runs on every layout pass of the overlay and gives the baseline view 2 lines in landscape and
   * 4 otherwise, reading the orientation from the system resources rather than from the activity.
   */
  private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    val config = Resources.getSystem().configuration
    baseLineView?.setLines(if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 4)
  }

  /**
   * Drops one trailing \r\n\r\n so the text does not end in a blank gap; for example
   * "hello\r\n\r\n" becomes "hello", while "hello\r\n" is kept as is.
   */
  fun setText(text: CharSequence, duration: Int) {
    viewBinding ?: return
    val t = if (text.endsWith("\r\n\r\n")) {
      text.subSequence(0, text.length - 4)
    } else {
      text.subSequence(0, text.length)
    }
    textView?.text = t.toString()
    // Posted so the scroll runs after the new text has been laid out; scrolling at once would use
    // the old content height.
    scrollView?.post { scrollView?.fullScroll(View.FOCUS_DOWN) }

    // 90 minutes
    if (duration >= 5400) {
      tvLastTip?.VISIBLE()
      tvDuration?.setTextColor(Color.parseColor("#FFA100"))
    } else {
      tvLastTip?.INVISIBLE()
      tvDuration?.setTextColor(Color.WHITE)
    }
    tvDuration?.text = duration.secondFormatFullTime()
  }

  /**
   * True while the top and bottom areas are on screen; both animations check it so repeated calls
   * do nothing, and removal resets it so the next show starts with the areas visible.
   */
  private var isAreasVisible = true

  /**
   * Restarts a 3-second countdown before the areas slide away; clearing the handler first means
   * only the latest countdown survives.
   */
  private fun autoHideAreas() {
    handler.removeCallbacksAndMessages(null)
    handler.postDelayed({ hideAreasWithAnimation() }, 3000)
  }

  /**
   * Flips the flag before animating, so a second call during the 250 ms slide is ignored.
   */
  private fun hideAreasWithAnimation() {
    val binding = viewBinding ?: return
    if (!isAreasVisible) return
    isAreasVisible = false

    val top = binding.topArea
    val animator1 = ObjectAnimator.ofFloat(top, "translationY", 0f, top.height.toFloat())

    val bottom = binding.bottomArea
    val animator2 = ObjectAnimator.ofFloat(bottom, "translationY", 0f, -bottom.height.toFloat())

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(animator1, animator2)
    animatorSet.duration = 250

    animatorSet.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        // Checks the flag again because a show may have run during the animation; only a
        // still-hidden state gets the collapsed background.
        if (!isAreasVisible) binding.contentArea.setBackgroundResource(R.drawable.abc_bg_floating_window)
      }
    })

    animatorSet.start()
  }

  /**
   * Handles a single tap: cancels any pending auto-hide, then flips the areas; showing restarts
   * the countdown, hiding leaves none pending.
   */
  private fun performToggle() {
    handler.removeCallbacksAndMessages(null)
    if (isAreasVisible) {
      hideAreasWithAnimation()
    } else {
      showAreasWithAnimation()
    }
  }

  private fun renderAsr() {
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

  /**
   * Removes the overlay first, then brings the recording activity forward;
   * FLAG_ACTIVITY_REORDER_TO_FRONT reuses an existing instance in the task instead of stacking a
   * new one.
   */
  private fun resume() {
    val activity = weakActivity.get() ?: return
    removeFloatingWindow()
    val intent = Intent(activity, AudioAsrActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    activity.startActivity(intent)
  }

  /**
   * Animates from the current translation to 0, so a show that interrupts a hide starts from
   * wherever the areas are; the expanded background is set at once, not when the animation ends.
   */
  private fun showAreasWithAnimation() {
    val binding = viewBinding ?: return
    if (isAreasVisible) return
    isAreasVisible = true

    autoHideAreas()

    val top = binding.topArea
    val animator1 = ObjectAnimator.ofFloat(top, "translationY", top.translationY, 0f)

    val bottom = binding.bottomArea
    val animator2 = ObjectAnimator.ofFloat(bottom, "translationY", bottom.translationY, 0f)

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(animator1, animator2)
    animatorSet.duration = 250
    animatorSet.start()

    binding.contentArea.setBackgroundResource(R.drawable.abc_bg_floating_window_content)
  }

  /**
   * Flips the shared flag, redraws this overlay and posts EVENT_ASR_SWITCH so other subscribers
   * can follow the new state.
   */
  private fun switchAsr() {
    ASRStateManager.isAsrOpen = !ASRStateManager.isAsrOpen
    renderAsr()
    EventBus.getDefault().post(MessageEvent(EVENT_ASR_SWITCH))
  }

  private fun switchTranslate() {

  }

  /**
   * The handler and the layout listener are cleared before the null checks, so they are cleared
   * even when there is no window or the activity is gone; the other state is reset only after the
   * view is really removed.
   */
  fun removeFloatingWindow() {
    handler.removeCallbacksAndMessages(null)
    floatingView?.viewTreeObserver?.removeGlobalOnLayoutListener(globalLayoutListener)

    val view = floatingView ?: return
    val activity = weakActivity.get() ?: return
    val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.removeView(view)
    floatingView = null
    soundWaveView = null
    isFloatingWindowShown = false
    isAreasVisible = true
  }

  @SuppressLint("ClickableViewAccessibility")
  fun showFloatingWindow(text: CharSequence, duration: Int) {
    val activity = weakActivity.get() ?: return
    if (isFloatingWindowShown) return
    val binding = FloatingWindowLayoutBinding.inflate(LayoutInflater.from(activity))
    viewBinding = binding
    floatingView = binding.root

    // Full width and content height, drawn as an application overlay that never takes focus, so
    // key input stays with the window underneath; TYPE_APPLICATION_OVERLAY requires the
    // draw-over-other-apps permission.
    val layoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    )
    // With bottom gravity, y is measured up from the bottom edge, which is why the drag code
    // subtracts the vertical movement.
    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.addView(floatingView, layoutParams)
    isFloatingWindowShown = true

    baseLineView = binding.baseline
    textView = binding.textView
    scrollView = binding.scrollView
    tvLastTip = binding.tvLastTip
    tvDuration = binding.tvDurationTime
    floatingClose = binding.floatingClose
    floatingResume = binding.floatingResume
    floatingAsr = binding.floatingAsr
    floatingTranslate = binding.floatingTranslate
    soundWaveView = binding.soundWaveView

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

    // Window and finger positions at the start of the current drag, set on ACTION_DOWN and read on
    // each ACTION_MOVE.
    var initialX = 0
    var initialY = 0
    var initialTouchX = 0f
    var initialTouchY = 0f
    val gestureDetector =
        GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
          override fun onSingleTapUp(e: MotionEvent): Boolean {
            performToggle()
            return true
          }
        })

    floatingView?.setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Every event first goes to the gesture detector so that a tap toggles the areas; the drag
        // handling below runs either way.
        gestureDetector.onTouchEvent(event)
        return when (event.action) {
          MotionEvent.ACTION_DOWN -> {
            initialX = layoutParams.x
            initialY = layoutParams.y
            initialTouchX = event.rawX
            initialTouchY = event.rawY
            true
          }

          MotionEvent.ACTION_MOVE -> {
            layoutParams.x = initialX + (event.rawX - initialTouchX).toInt()
            // Example: window at y=100 and finger moving from rawY 800 to 750 gives y = 100 -
            // (-50) = 150, so the window rises with the finger; the next line clamps y at 0 so it
            // cannot sink below the bottom edge.
            layoutParams.y = initialY - (event.rawY - initialTouchY).toInt()
            layoutParams.y = if (layoutParams.y < 0) 0 else layoutParams.y
            wm.updateViewLayout(floatingView, layoutParams)
            true
          }

          MotionEvent.ACTION_UP -> {
            true
          }

          else -> false
        }
      }
    })

    floatingView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

    // Runs only after the child views are cached, because setText and renderAsr write through
    // those fields.
    setText(text, duration)
    renderAsr()
    autoHideAreas()
  }

}
