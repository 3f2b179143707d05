/*
 * Defines app-wide ARGB color ints, parsed once from hex strings when the ColorsKt class loads;
 * the JvmName gives Java callers that class name. The colors are theme, warning and error accents,
 * three text grays, and white and black at nine alpha levels. Color.parseColor throws on a
 * malformed string, which would fail that class load.
 */
@file:JvmName("ColorsKt")

package com.solveza.meeting

import android.graphics.Color

// 主题色
val COLOR_THEME = Color.parseColor("#2A62FF")
val COLOR_WARN = Color.parseColor("#FF942A")
val COLOR_ERROR = Color.parseColor("#FF4967")

// 字体颜色：主色，次级色，辅助色
val COLOR_PRIMARY = Color.parseColor("#222222")
val COLOR_SECONDARY = Color.parseColor("#666666")
val COLOR_TERTIARY = Color.parseColor("#999999")

// 白色，9种透明度
val COLOR_WHITE10 = Color.parseColor("#E6FFFFFF")
/**
 * The leading byte is alpha, so WHITE10 uses E6 (230 of 255, about 90% opaque), and each step
 * removes about 10% down to 1A (26, about 10%); the suffix grows with transparency.
 */
val COLOR_WHITE20 = Color.parseColor("#CCFFFFFF")
val COLOR_WHITE30 = Color.parseColor("#B3FFFFFF")
val COLOR_WHITE40 = Color.parseColor("#99FFFFFF")
val COLOR_WHITE50 = Color.parseColor("#80FFFFFF")
val COLOR_WHITE60 = Color.parseColor("#66FFFFFF")
val COLOR_WHITE70 = Color.parseColor("#4DFFFFFF")
val COLOR_WHITE80 = Color.parseColor("#33FFFFFF")
val COLOR_WHITE90 = Color.parseColor("#1AFFFFFF")

// 黑色，9种透明度
val COLOR_BLACK10 = Color.parseColor("#E6000000")
/**
 * Uses the same alpha steps as the white set, applied to black.
 */
val COLOR_BLACK20 = Color.parseColor("#CC000000")
val COLOR_BLACK30 = Color.parseColor("#B3000000")
val COLOR_BLACK40 = Color.parseColor("#99000000")
val COLOR_BLACK50 = Color.parseColor("#80000000")
val COLOR_BLACK60 = Color.parseColor("#66000000")
val COLOR_BLACK70 = Color.parseColor("#4D000000")
val COLOR_BLACK80 = Color.parseColor("#33000000")
val COLOR_BLACK90 = Color.parseColor("#1A000000")
