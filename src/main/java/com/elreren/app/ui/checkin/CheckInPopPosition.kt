/*
 * Chooses CheckInPopBottom's layout and which bubble corner meets the anchor center.
 */
package com.elreren.app.ui.checkin

/**
 * 签到气泡位置枚举。
 */
enum class CheckInPopPosition {
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER
}
