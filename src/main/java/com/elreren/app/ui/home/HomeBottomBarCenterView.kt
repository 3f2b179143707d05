/*
 * Shows one of three child views at a time, for the none, pause and recording states. Each setter
 * makes its own child visible and hides the other two, and construction ends in the none state.
 */
package com.elreren.app.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE

class HomeBottomBarCenterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val stateNoneView: View
    private val statePauseView: View
    private val stateRecordingView: View

    init {
        inflate(context, R.layout.home_bottom_bar_center_view, this)
        this.stateNoneView = findViewById(R.id.state_none)
        this.statePauseView = findViewById(R.id.state_pause)
        this.stateRecordingView = findViewById(R.id.state_recording)
        // Forces the none state at construction, overriding whatever visibility the layout gives
        // the three children, so exactly one of them is visible from the start.
        setStateNone()
    }

    fun setStateNone() {
        stateNoneView.VISIBLE()
        statePauseView.GONE()
        stateRecordingView.GONE()
    }

    fun setStatePause() {
        stateNoneView.GONE()
        statePauseView.VISIBLE()
        stateRecordingView.GONE()
    }

    fun setStateRecording() {
        stateNoneView.GONE()
        statePauseView.GONE()
        stateRecordingView.VISIBLE()
    }

}
