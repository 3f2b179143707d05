/*
 * A vertical compound view that inflates the player control layout and exposes the current-time
 * and total-time labels and the previous and next buttons, which the owner fills in and wires up.
 */
package com.solveza.meeting.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elreren.app.R

class AudioDetailPlayerCtrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val tvCurrent: TextView
    val tvTotal: TextView
    val preButton: ImageView
    val nextButton: ImageView

    init {
        // Orientation is set before inflating, so the inflated children stack vertically.
        this.orientation = VERTICAL
        inflate(context, R.layout.audio_detail_player_ctr, this)
        tvCurrent = findViewById(R.id.tv_current)
        tvTotal = findViewById(R.id.tv_total)
        preButton = findViewById(R.id.previous_button)
        nextButton = findViewById(R.id.next_button)
    }
}
