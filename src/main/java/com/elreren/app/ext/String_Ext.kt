/*
 * Masks 11-character phone numbers, replaces path separators in file names, and extracts the
 * decoded file name or extension from a URL path, returning null for blank results or any parse
 * failure.
 */
package com.elreren.app.ext

import java.net.URL
import java.net.URLDecoder

/**
 * 将手机号码格式化为138****8888
 */
fun String.maskPhone(): String {
    val phoneNumber = this
    // Example: "13812345678" keeps "138" and "5678", giving "138****5678"; any other length is
    // returned unchanged.
    return if (phoneNumber.length == 11) {
        val prefix = phoneNumber.substring(0, 3)  // 取前3位
        val suffix = phoneNumber.substring(7)    // 取后4位
        "$prefix****$suffix"  // 拼接隐藏后的手机号
    } else {
        phoneNumber // 如果不是11位，直接返回原始号码（防止错误）
    }
}


fun String.toSafeFileName(): String {
    var str = this
    str = str.replace("/", "_")
    str = str.replace("\\", "_")
    return str
}

fun String.urlExtractFileExtension(): String? {
    var fileExtension: String? = null
    try {
        val path = URL(this).path

        if (path.isBlank()) {
            return null
        }

        val fullFileName = path.substring(path.lastIndexOf('/') + 1)
        if (fullFileName.isBlank()) {
            return null
        }

        val decodedFileName = URLDecoder.decode(fullFileName, "UTF-8")
        // A name without a dot, or ending in one, gives an empty string and so null.
        fileExtension = decodedFileName.substringAfterLast('.', "")
        if (fileExtension.isEmpty()) {
            fileExtension = null
        }
    } catch (e: Exception) {
    }
    return fileExtension
}

fun String.urlExtractFileNameWithExt(): String? {
    try {
        val path = URL(this).path

        if (path.isBlank()) {
            return null
        }

        val fullFileName = path.substring(path.lastIndexOf('/') + 1)
        if (fullFileName.isBlank()) {
            return null
        }
        return URLDecoder.decode(fullFileName, "UTF-8")
    } catch (e: Exception) {
    }
    return null
}
