/*
 * Shows a small network-status banner: a lasting error message while disconnected, and a success
 * message that fades out two seconds after the connection returns. The view starts fully
 * transparent, and each state change first cancels any pending fade through resetView.
 */
package com.elreren.app.ui.audio

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elreren.app.R

class AudioAsrNetTipView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {


  companion object {
    const val STATE_CONNECTED = 1
    const val STATE_DISCONNECT = 2
  }

  private val icon: ImageView
  private val textView: TextView

  private var hideRunnable: Runnable? = null

  /**
   * Starts as connected, so a success call before any error is ignored, and a repeat call for the
   * current state returns at once.
   */
  private var state = STATE_CONNECTED

  init {
    View.inflate(context, R.layout.audio_asr_net_tip, this)
    gravity = Gravity.CENTER
    icon = findViewById(R.id.icon)
    textView = findViewById(R.id.text)
    alpha = 0f
  }

  /**
   * Cancels a scheduled fade and any running alpha animation and makes the banner opaque, so an
   * old timer never fades a new message.
   */
  private fun resetView() {
    hideRunnable?.let {
      removeCallbacks(it)
    }
    hideRunnable = null
    animate().cancel()
    alpha = 1f
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    resetView()
    icon.setImageDrawable(null)
  }

  fun showNetError(text: String) {
    if (this.state == STATE_DISCONNECT) return
    this.state = STATE_DISCONNECT
    resetView()
    icon.setImageResource(R.drawable.asr_net_connect_fail)
    textView.text = text
    textView.setTextColor(Color.parseColor("#AD5A00"))
    setBackgroundResource(R.drawable.abc_bg_asr_net_error)
    alpha = 1f
  }

  fun showNetSuccess(text: String) {
    if (this.state == STATE_CONNECTED) return
    this.state = STATE_CONNECTED
    resetView()
    // An empty text hides the banner at once and schedules no fade.
    if (text.isEmpty()) {
      alpha = 0f
    } else {
      icon.setImageResource(R.drawable.asr_net_connect_success)
      textView.text = text
      textView.setTextColor(Color.parseColor("#4F6287"))
      setBackgroundResource(R.drawable.abc_bg_asr_net_success)
      this.hideRunnable = Runnable {
        animate().alpha(0f)
            .setDuration(250)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {

            }
            .start()
      }
      // After 2000 ms the banner fades to alpha 0 over 250 ms.
      postDelayed(hideRunnable, 2000)
    }
  }
}
