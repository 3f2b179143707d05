/*
 * Inflates the audio_detail_player_ctr layout into this vertical LinearLayout. It exposes the
 * current-time and total-time labels and the previous and next buttons as public fields for the
 * caller to fill and wire.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elreren.app.R

class AudioDetailPlayerCtrView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val tvCurrent: TextView
    val tvTotal: TextView
    val preButton: ImageView
    val nextButton: ImageView

    init {
        orientation = VERTICAL
        // inflate attaches the layout to this view. The findViewById lookups below only work after
        // this call.
        inflate(context, R.layout.audio_detail_player_ctr, this)
        tvCurrent = findViewById(R.id.tv_current)
        tvTotal = findViewById(R.id.tv_total)
        preButton = findViewById(R.id.previous_button)
        nextButton = findViewById(R.id.next_button)
    }
}
