package com.elreren.app.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * 文件工具类
 * 提供文件相关的工具方法，如获取 FileProvider URI
 */
object FileUtils {

    /**
     * 获取文件的 FileProvider URI
     * 用于在调用外部应用时授予文件访问权限
     *
     * @param context Context
     * @param file 要获取 URI 的文件
     * @return FileProvider URI，如果获取失败则返回 null
     */
    fun getFileUri(context: Context, file: File): Uri? {
        return try {
            // The authority must match the provider declared as package name + ".fileprovider". A
            // file outside its configured paths throws, and null is returned.
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
