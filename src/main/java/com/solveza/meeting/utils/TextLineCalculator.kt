/*
 * Finds the zero-based line on which a keyword's first occurrence falls once the text is wrapped
 * to a given pixel width. It lays the text out with StaticLayout using the caller's size, typeface
 * and spacing, then maps the keyword's character offset to a line. It returns -1 for a
 * non-positive width or size, or when the keyword is absent.
 */
package com.solveza.meeting.utils

import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.solveza.meeting.spToPx

object TextLineCalculator {

    fun calculateKeywordLineNumber(
        fullText: String,
        keyword: String,
        textSizeSp: Float, // SP 单位
        containerWidthPx: Int, // 容器宽度（px）
        // 可选参数：根据实际需求调整
        typeface: android.graphics.Typeface = android.graphics.Typeface.DEFAULT,
        lineSpacingMultiplier: Float = 1.0f, // 行距倍数
        lineSpacingExtra: Float = 0f,       // 额外行距（px）
        includeFontPadding: Boolean = true   // 是否包含字体内边距
    ): Int {
        // 边界检查
        if (containerWidthPx <= 0 || textSizeSp <= 0f) return -1

        // 查找关键字索引
        val keywordIndex = fullText.indexOf(keyword)
        // indexOf gives the earliest match, so a keyword that appears twice is always reported at
        // its first position.
        if (keywordIndex == -1) return -1

        // SP 转 PX（根据实际屏幕密度计算）
        val textSizePx = spToPx(textSizeSp)

        // 创建 TextPaint（配置更灵活，支持自定义字体）
        val textPaint = TextPaint().apply {
            // The paint size is in pixels, so the sp value is converted first; wrapping, and so
            // the result, depends on this size.
            this.textSize = textSizePx
            this.typeface = typeface
        }

        // 用 StaticLayout 计算（兼容不同对齐方式，这里用左对齐）
        val layout = StaticLayout.Builder.obtain(
            fullText, 0, fullText.length, // 文本范围
            textPaint,
            containerWidthPx
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL) // 支持多种对齐，按需调整
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()

        // 获取关键字所在行号（直接按偏移量查，无需遍历）
        return layout.getLineForOffset(keywordIndex)
    }
}
