/*
 * Builds a SpannableString that styles the second space-separated word of a description. The whole
 * word gets the highlight colour. All but its last two characters are bold and enlarged, and the
 * last two keep normal weight and the normal size factor.
 */
package com.solveza.meeting.ui.vip

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

/**
 * 文字调整：第二段文字高亮，数字部分粗体，末尾两个字符的单位部分常规字体
 *
 * 高亮颜色：#FFEEB8
 */
object VipDataTextStyler {

    /**
     * 格式化 VIP 描述文本
     * @param text 例如 "每年 50G空间 （可存储1820小时录音）"
     *
     * 高亮颜色 #FFEEB8
     *
     * @param highlightColor 高亮颜色
     * @param normalTextSize 普通字体大小
     * @param highlightTextSize 高亮字体大小
     * @return SpannableString
     */
    fun formatVipDescription(
        text: String,
        highlightColor: Int = Color.parseColor("#FFEEB8"),
        normalTextSize: Float = 1.0f,
        highlightTextSize: Float = 1.5f
    ): SpannableString {
        val spannable = SpannableString(text)

        // 按空格分割文本
        val parts = text.split(" ")
        // With fewer than three parts, no word is enclosed by spaces on both sides, so the text is
        // returned unstyled.
        if (parts.size < 3) return spannable

        // 找到第二个部分 (如 50G空间 或 360小时)
        val numberPart = parts[1]
        // Searching with a space on both sides skips any earlier match that is not a whole word,
        // and +1 steps past the leading space. For "每年 50G空间 （可存储1820小时录音）", the word "50G空间"
        // spans 3..8: "50G" in 3..6 is bold and enlarged, and "空间" in 6..8 stays normal.
        val start = text.indexOf(" $numberPart ") + 1
        val end = start + numberPart.length

        // 设置高亮颜色
        spannable.setSpan(
            ForegroundColorSpan(highlightColor),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 除末尾两个字符外的部分设置为粗体并使用高亮字号
        if (numberPart.length > 2) {
            // 设置粗体
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置高亮字号
            spannable.setSpan(
                RelativeSizeSpan(highlightTextSize),
                start,
                end - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Words shorter than two characters keep only the colour. A two-character word skips the
        // bold block and gets normal spans over the whole word.
        if (numberPart.length < 2) return spannable

        // 末尾两个字符设置为常规字体
        spannable.setSpan(
            StyleSpan(Typeface.NORMAL),
            end - 2,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置普通字号
        spannable.setSpan(
            RelativeSizeSpan(normalTextSize),
            end - 2,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }
}
