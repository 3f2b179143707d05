/*
 * Shrinks an image by decoding it at a power-of-two sample rate picked from the size limits, then
 * writes it out as JPEG. Any failure, including a missing file or a failed decode, is turned into
 * a null return. compressImageOverwrite reuses the same path for input and output.
 */
package com.elreren.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

/**
 * 图片压缩工具类
 */
object ImageCompressor {

    /**
     * 压缩图片并保存到新文件
     * @param inputPath 输入图片路径
     * @param outputPath 输出图片路径
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @param quality JPEG质量 (0-100)
     * @return 压缩后的文件，失败返回null
     */
    fun compressImage(
        inputPath: String,
        outputPath: String,
        maxWidth: Int = 1080,
        maxHeight: Int = 1920,
        quality: Int = 85
    ): File? {
        return try {
            // 检查输入文件是否存在
            val inputFile = File(inputPath)
            if (!inputFile.exists()) {
                throw IllegalArgumentException("图片文件不存在: $inputPath")
            }

            // 解码图片尺寸
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeFile(inputPath, options)
            val srcWidth = options.outWidth
            val srcHeight = options.outHeight

            // 计算采样率
            var inSampleSize = 1
            if (srcHeight > maxHeight || srcWidth > maxWidth) {
                val heightRatio = (srcHeight.toFloat() / maxHeight.toFloat()).roundToInt()
                val widthRatio = (srcWidth.toFloat() / maxWidth.toFloat()).roundToInt()
                // For a 4000x3000 image with limits 1080x1920, the width ratio rounds to 4 and the
                // height ratio to 2. The smaller value, 2, is used, giving 2000x1500. That can
                // still exceed a limit, and no further scaling is done.
                inSampleSize = minOf(heightRatio, widthRatio)
            }

            // 解码图片
            options.apply {
                inJustDecodeBounds = false
                this.inSampleSize = inSampleSize
            }
            // This return exits compressImage with null for an undecodable file.
            val bitmap = BitmapFactory.decodeFile(inputPath, options) ?: return null

            // 保存压缩后的图片
            val outputFile = File(outputPath)
            // The output is always JPEG, whatever the input format. quality is passed to compress
            // unchanged.
            FileOutputStream(outputFile).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            }

            // 释放bitmap
            bitmap.recycle()

            outputFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 压缩图片并覆盖原文件
     * @param path 图片路径
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @param quality JPEG质量 (0-100)
     * @return 压缩后的文件，失败返回null
     */
    fun compressImageOverwrite(
        path: String,
        maxWidth: Int = 1080,
        maxHeight: Int = 1920,
        quality: Int = 85
    ): File? {
        // This works in place because the whole bitmap is decoded into memory before
        // FileOutputStream truncates the same file.
        return compressImage(path, path, maxWidth, maxHeight, quality)
    }
}
