/*
 * Finds which visual line a keyword falls on once text wraps, by building the StaticLayout a
 * TextView would produce and asking it for the line of the keyword's first character. The answer
 * is only right if the caller's size, width, typeface, spacing and padding match the real view. It
 * returns -1 when width or size is not positive or when the keyword is absent.
 */
package com.elreren.app.utils

import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.elreren.app.spToPx

/**
 * 计算文本关键词（keyword）所在的行号（TextView中第几行）
 */
object TextLineCalculator {

    /**
     * 计算关键词在TextView中对应的行号
     *
     * @param fullText 完整的文本内容
     * @param keyword 需要查找的关键词
     * @param textSizeSp TextView的sp单位字体大小（需与实际显示一致）
     * @param containerWidthPx 文本容器的宽度（px），一般是TextView的内容区域宽度
     * @param typeface 字体（与TextView一致，默认使用Typeface.DEFAULT）
     * @param lineSpacingMultiplier 行间距倍数（与TextView一致，默认1.0）
     * @param lineSpacingExtra 行间距额外px（与TextView一致，默认0f）
     * @param includeFontPadding 是否包含字体内边距（与TextView一致，默认true）
     *
     * @return 关键词所在的行号（从0开始），未找到或参数错误返回-1
     */
    fun calculateKeywordLineNumber(
        fullText: String,
        keyword: String,
        textSizeSp: Float,
        containerWidthPx: Int,
        typeface: Typeface = Typeface.DEFAULT,
        lineSpacingMultiplier: Float = 1.0f,
        lineSpacingExtra: Float = 0f,
        includeFontPadding: Boolean = true
    ): Int {
        // 参数校验
        if (containerWidthPx <= 0 || textSizeSp <= 0) {
            return -1
        }

        // 1. 查找关键词在全文中的位置（第一个匹配项）
        val keywordStartIndex = fullText.indexOf(keyword)
        if (keywordStartIndex == -1) {
            return -1
        }

        // 2. 初始化文本测量工具
        val textPx = spToPx(textSizeSp)
        val textPaint = TextPaint().apply {
            textSize = textPx
            this.typeface = typeface
        }

        // 3. 构建StaticLayout（与TextView保持一致的排版参数）
        val staticLayout = StaticLayout.Builder.obtain(
            fullText,
            0,
            fullText.length,
            textPaint,
            containerWidthPx
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()

        // 4. 获取关键词所在行号
        val lineNumber = staticLayout.getLineForOffset(keywordStartIndex)
        return lineNumber
    }
}
