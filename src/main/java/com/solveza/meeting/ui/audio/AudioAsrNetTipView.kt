/*
 * A status banner for the speech-recognition connection that starts fully transparent and shows
 * itself by changing alpha. showNetError shows failure styling and stays visible. showNetSuccess
 * shows success styling and posts a delayed fade-out, or hides at once when given empty text. A
 * shared state field makes each method act only when the state actually flips. resetView runs
 * before every change so a fade left over from an earlier call cannot hide the new content.
 */
package com.solveza.meeting.ui.audio

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elreren.app.R

class AudioAsrNetTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val icon: ImageView
    private val textView: TextView
    private var hideRunnable: Runnable? = null

    /**
     * Starting as connected means a showNetSuccess call before any error returns early, so the
     * banner stays hidden until the first error.
     */
    private var state = STATE_CONNECTED

    init {
        inflate(context, R.layout.audio_asr_net_tip, this)
        gravity = Gravity.CENTER

        icon = findViewById(R.id.icon)
        textView = findViewById(R.id.text)

        alpha = 0f
    }

    private fun resetView() {
        // Dropping the pending fade matters: without it, an error shown within 2000 ms of a
        // success would be faded out by the old runnable.
        hideRunnable?.let { removeCallbacks(it) }
        hideRunnable = null
        // Stops a fade that is already running; alpha is then forced back to 1.
        animate().cancel()
        alpha = 1f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the posted fade runnable so it cannot run after the view has left the window.
        resetView()
        icon.setImageDrawable(null)
    }

    fun showNetError(text: String) {
        // Repeated error calls are ignored, so the text of a second error never replaces the
        // first.
        if (state == STATE_DISCONNECT) return
        state = STATE_DISCONNECT
        resetView()
        icon.setImageResource(R.drawable.asr_net_connect_fail)
        textView.text = text
        textView.setTextColor(Color.parseColor("#AD5A00"))
        setBackgroundResource(R.drawable.abc_bg_asr_net_error)

        alpha = 1f
    }

    fun showNetSuccess(text: String) {
        if (state == STATE_CONNECTED) return
        state = STATE_CONNECTED
        resetView()

        // With empty text the banner hides at once instead of showing an empty success message.
        if (text.isEmpty()) {
            alpha = 0f
        } else {
            icon.setImageResource(R.drawable.asr_net_connect_success)
            textView.text = text
            textView.setTextColor(Color.parseColor("#4F6287"))
            setBackgroundResource(R.drawable.abc_bg_asr_net_success)
            // Fade the tip out after it has been shown for a while
            val runnable = Runnable {
                animate()
                    .alpha(0f)
                    .setDuration(250)
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction { }
                    .start()
            }
            hideRunnable = runnable
            // The banner stays for 2000 ms, then fades over 250 ms, so it is gone about 2.25 s
            // after the call.
            postDelayed(runnable, 2000)
        }
    }

    companion object {
        const val STATE_CONNECTED = 1
        const val STATE_DISCONNECT = 2
    }
}
