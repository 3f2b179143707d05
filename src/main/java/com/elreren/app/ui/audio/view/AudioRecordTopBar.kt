/*
 * Top bar for the recording screen that holds a duration label, a right-side button and a volume
 * wave view. Callers push the duration text and switch the wave between its paused and playing
 * states.
 */
package com.elreren.app.ui.audio.view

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

class AudioRecordTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tvDuration: TextView
    private val rightButton: ImageView
    private val wavView:VolumeWaveView

    init {
        LayoutInflater.from(context).inflate(R.layout.audio_record_top_bar, this, true)
        tvDuration = findViewById(R.id.tv_duration)
        rightButton = findViewById(R.id.right_button)
        wavView=findViewById(R.id.volume_view)
        // Top padding of STATUS_BAR_HEIGHT pushes the inflated content down inside the bar.
        setPadding(0, STATUS_BAR_HEIGHT, 0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec, but height is always forced to exactly TOOLBAR_HEIGHT.
        // This means the STATUS_BAR_HEIGHT padding is taken out of that height rather than added
        // on top of it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(TOOLBAR_HEIGHT, MeasureSpec.EXACTLY))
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
