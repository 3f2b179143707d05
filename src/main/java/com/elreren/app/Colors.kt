/*
 * Defines app-wide color ints as top-level values that other code reads directly. Each is parsed
 * once, when the file's class loads, with Android's parseColor. That call takes #RRGGBB or
 * #AARRGGBB strings and throws on a malformed one.
 */
package com.elreren.app

import android.graphics.Color.parseColor

val COLOR_THEME = parseColor("#2A62FF")
val COLOR_WARN = parseColor("#FF942A")
val COLOR_ERROR = parseColor("#FF4967")
/**
 * PRIMARY and GRAY2 parse the same string, as do SECONDARY and GRAY6 and TERTIARY and GRAY9, so
 * either name gives the same int.
 */
val COLOR_PRIMARY = parseColor("#222222")
val COLOR_GRAY2 = parseColor("#222222")
val COLOR_SECONDARY = parseColor("#666666")
val COLOR_GRAY6 = parseColor("#666666")
val COLOR_TERTIARY = parseColor("#999999")
val COLOR_GRAY9 = parseColor("#999999")

val COLOR_VIP = parseColor("#FFEEB8")
val COLOR_MARK_BG = parseColor("#FFFAC2")

/**
 * The leading byte is alpha, and it falls as the suffix rises: WHITE10 starts E6 while WHITE90
 * starts 1A; the BLACK series follows the same pattern.
 */
val COLOR_WHITE10 = parseColor("#E6FFFFFF")
val COLOR_WHITE20 = parseColor("#CCFFFFFF")
val COLOR_WHITE30 = parseColor("#B3FFFFFF")
val COLOR_WHITE40 = parseColor("#99FFFFFF")
val COLOR_WHITE50 = parseColor("#80FFFFFF")
val COLOR_WHITE60 = parseColor("#66FFFFFF")
val COLOR_WHITE70 = parseColor("#4DFFFFFF")
val COLOR_WHITE80 = parseColor("#33FFFFFF")
val COLOR_WHITE90 = parseColor("#1AFFFFFF")

val COLOR_BLACK10 = parseColor("#E6000000")
val COLOR_BLACK20 = parseColor("#CC000000")
val COLOR_BLACK30 = parseColor("#B3000000")
val COLOR_BLACK40 = parseColor("#99000000")
val COLOR_BLACK50 = parseColor("#80000000")
val COLOR_BLACK60 = parseColor("#66000000")
val COLOR_BLACK70 = parseColor("#4D000000")
val COLOR_BLACK80 = parseColor("#33000000")
val COLOR_BLACK90 = parseColor("#1A000000")

/**
 * This list has seven entries and TRANSLATE_COLORS has six, so an index valid here can run past
 * the end of that list.
 */
val SPEAKER_COLORS = arrayListOf(
    parseColor("#64B339"), parseColor("#E95A5A"), parseColor("#2A62FF"), parseColor("#FF942A"),
    parseColor("#6425E3"), parseColor("#E51792"), parseColor("#00B2A9")
)

val TRANSLATE_COLORS = arrayListOf(
    parseColor("#F5FFF9"), parseColor("#FFF1F1"), parseColor("#F5F8FF"), parseColor("#FFFAF5"),
    parseColor("#F7F2FF"), parseColor("#F2FFFE")
)
