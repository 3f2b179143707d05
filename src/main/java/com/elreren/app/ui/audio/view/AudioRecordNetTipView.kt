/*
 * Banner that shows a network-error or network-restored message and remembers the last state it
 * showed, so a repeated call of the same kind is ignored. showNetError applies the error style and
 * stays visible. showNetSuccess applies the success style, waits 2 seconds, then fades out over
 * 250 ms and becomes GONE. Both calls first run resetView, which cancels any pending hide and any
 * running fade, so an older timer never hides a newer message.
 */
package com.elreren.app.ui.audio.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R

class AudioRecordNetTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val textView: TextView
    private val icon: ImageView
    /**
     * The view starts in the connected state, so a first showNetSuccess call returns early and
     * only an error can reveal the view the first time.
     */
    private var state = STATE_CONNECTED
    private var hideRunnable: Runnable? = null

    init {

        inflate(context, R.layout.audio_record_net_tip, this)
        gravity = android.view.Gravity.CENTER
        icon = findViewById(R.id.icon)
        textView = findViewById(R.id.text)
        //hide here
        alpha = 0f
    }

    fun showNetError(text: String) {
        if (state == STATE_DISCONNECT) {
            return
        }
        state = STATE_DISCONNECT
        // Cancels a fade left over from an earlier success message before showing the error at
        // full alpha.
        resetView()
        icon.setImageResource(R.drawable.asr_net_connect_fail)
        textView.text = text
        textView.setTextColor(Color.parseColor("#AD5A00"))
        this.setBackgroundResource(R.drawable.abc_bg_asr_net_error)
        alpha = 1f
        visibility = VISIBLE
    }

    fun showNetSuccess(text: String) {
        if (state == STATE_CONNECTED) {
            return
        }
        state = STATE_CONNECTED
        resetView()
        // An empty text hides the view at once instead of showing a blank success banner, while
        // the state still switches to connected.
        if (text.isEmpty()) {
            alpha = 0f
            visibility = GONE
        } else {
            icon.setImageResource(R.drawable.asr_net_connect_success)
            textView.text = text
            textView.setTextColor(Color.parseColor("#4F6287"))
            this.setBackgroundResource(R.drawable.abc_bg_asr_net_success)
            visibility = VISIBLE
            hideRunnable = Runnable { fadeOut() }
            postDelayed(hideRunnable, 2000)
        }
    }

    private fun fadeOut() {
        animate()
            .alpha(0f)
            .setDuration(250)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                hideView()
            }
            .start()
    }

    private fun hideView() {
        visibility = GONE
    }
    private fun resetView() {
        hideRunnable?.let { removeCallbacks(it) }
        hideRunnable = null
        animate().cancel()
        alpha = 1f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending hide callback and cancels the fade, so neither runs after the view
        // has left the window.
        resetView()
        icon.setImageDrawable(null)
    }

    companion object {
        const val STATE_CONNECTED = 1
        const val STATE_DISCONNECT = 2
    }

}
