/*
 * Shows a reward bubble next to an anchor view, at one of three positions. The constructor picks
 * the top or bottom layout, sizes the bubble at half the screen width and fills in the reward
 * text. show() places one corner of the bubble, or the middle of its top edge for BOTTOM_CENTER,
 * at the anchor's on-screen center. The bubble neither takes focus nor closes on outside touches,
 * so the caller must dismiss it.
 */
package com.elreren.app.ui.checkin

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.PopupCheckinBottomBinding
import com.elreren.app.databinding.PopupCheckinTopBinding

class CheckInPopBottom(
    context: Context,
    showAnim: Boolean,
    val showPosition: CheckInPopPosition,
    rewardString: String
) : PopupWindow(context) {
    init {
        // The two BOTTOM positions share one layout, and TOP_RIGHT uses the other. On a 1080px
        // screen the width is 540, so the bottom bubble is 540*126/328 = 207 tall and the top
        // bubble is 540*116/328 = 190 tall.
        when (showPosition) {
            CheckInPopPosition.BOTTOM_CENTER,
            CheckInPopPosition.BOTTOM_LEFT -> {
                val viewBinding = PopupCheckinBottomBinding.inflate(LayoutInflater.from(context))
                contentView = viewBinding.root
                width = (SCREEN_WIDTH * 0.5).toInt()
                height = width * 126 / 328
                viewBinding.tvReward.text = rewardString
            }
            CheckInPopPosition.TOP_RIGHT -> {
                val viewBinding = PopupCheckinTopBinding.inflate(LayoutInflater.from(context))
                contentView = viewBinding.root
                width = (SCREEN_WIDTH * 0.5).toInt()
                height = width * 116 / 328
                viewBinding.tvReward.text = rewardString
            }
        }
        // A ColorDrawable built with no color is transparent, so only the layout's own artwork is
        // drawn.
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.CheckInPopupAnimationTop
        isFocusable = false
        isOutsideTouchable = false
    }

    fun show(anchorView: View) {
        val popWidth = width
        val popHeight = height
        val anchorLocation = IntArray(2)
        // These are screen coordinates, which match what showAtLocation with NO_GRAVITY expects.
        anchorView.getLocationOnScreen(anchorLocation)
        val anchorX = anchorLocation[0]
        val anchorY = anchorLocation[1]
        val anchorWidth = anchorView.width
        val anchorHeight = anchorView.height
        val anchorCenterX = anchorX + anchorWidth / 2
        val anchorCenterY = anchorY + anchorHeight / 2
        var x: Int
        var y: Int
        // The when covers every enum value, so x and y are always assigned. For example, an anchor
        // at (600,400) that is 100x100 has its center at (650,450); BOTTOM_LEFT then gives
        // (110,450), TOP_RIGHT gives (650,260) and BOTTOM_CENTER gives (380,450).
        when (showPosition) {
            CheckInPopPosition.BOTTOM_LEFT -> {
                x = anchorCenterX - popWidth
                y = anchorCenterY
            }
            CheckInPopPosition.TOP_RIGHT -> {
                x = anchorCenterX
                y = anchorCenterY - popHeight
            }
            CheckInPopPosition.BOTTOM_CENTER -> {
                x = anchorCenterX - popWidth / 2
                y = anchorCenterY
            }
        }
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
    }
}
