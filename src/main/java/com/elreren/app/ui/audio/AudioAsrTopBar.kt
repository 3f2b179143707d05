/*
 * A fixed-height top bar that sits below the status bar and shows the recording duration and a
 * volume wave. Callers hide or show the wave with pauseState and playState and push
 * already-formatted time text through setDuration.
 */
package com.elreren.app.ui.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.elreren.app.R
import com.elreren.app.STATUS_BAR_HEIGHT
import com.elreren.app.TOOLBAR_HEIGHT
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.view.VolumeWaveView

class AudioAsrTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr) {

  private val tvDuration: TextView
  private val rightButton: ImageView
  private val wavView: VolumeWaveView

  init {
    LayoutInflater.from(context).inflate(R.layout.asr_top_bar, this, true)
    tvDuration = findViewById(R.id.tv_duration)
    rightButton = findViewById(R.id.right_button)
    wavView = findViewById(R.id.volume_view)

    // Top padding the height of the status bar keeps the content clear of it.
    setPadding(0, STATUS_BAR_HEIGHT, 0, 0)
  }

  /**
   * The height is forced to exactly TOOLBAR_HEIGHT whatever the parent offers, so the status-bar
   * padding is taken out of that height rather than added to it.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(
        widthMeasureSpec, MeasureSpec.makeMeasureSpec(TOOLBAR_HEIGHT, MeasureSpec.EXACTLY))
  }

  fun pauseState() {
    wavView.GONE()
  }

  fun playState() {
    wavView.VISIBLE()
  }

  fun setDuration(duration: String) {
    tvDuration.text = duration
  }

}
