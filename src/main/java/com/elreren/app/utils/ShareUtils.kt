/*
 * Builds share texts and share links and passes content to the system share sheet or to the WeChat
 * SDK. Link builders join key=value parameters, Base64-encode them and append the result to the
 * shareUrl prefix. File sharing exposes a local file through the app's FileProvider authority and
 * opens a chooser. WeChat sharing fills a WXMediaMessage, wraps it in a SendMessageToWX.Req with a
 * time-based transaction, and sends it through App.instance.getWXApi(). downloadAndShareFile
 * chains a DownloadDialog, DownloadUtils.downloadFileToCache and shareFile.
 */
package com.elreren.app.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.elreren.app.App
import com.elreren.app.R
import com.elreren.app.copyTextToClipboard
import com.elreren.app.shareUrl
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ShareUtils {


    fun copySummaryURL(context: Context, shareBaseUrl: String, shareName: String?) {
        // A null shareName becomes an empty string, so the message still carries the link; the
        // text goes to the clipboard and a toast confirms it.
        val shareUrl = "我从「简单录APP」分享了「${shareName ?: ""}」的总结给你，点击链接即可查看。\n链接：$shareBaseUrl"
        copyTextToClipboard(context, shareUrl)
        Toasty.show("已复制链接")
    }

    fun copyTransferURL(context: Context, shareBaseUrl: String, shareName: String?) {
        // Same as copySummaryURL except for the message wording.
        val shareUrl = "我从「简单录APP」分享了「${shareName ?: ""}」的原文给你，点击链接即可查看。\n链接：$shareBaseUrl"
        copyTextToClipboard(context, shareUrl)
        Toasty.show("已复制链接")
    }


    /**
     * 通用的下载并分享文件方法
     * @param cxt 上下文
     * @param recordingUrl 文件的下载 URL
     * @param fileName 文件名（带扩展名）
     */
    fun downloadAndShareFile(cxt: Context, recordingUrl: String, fileName: String) {
        // 创建并显示自定义下载弹框
        val downloadDialog = DownloadDialog(cxt)
        // The dialog is shown before the download starts and dismissed first in the callback,
        // whether the download succeeds or fails.
        downloadDialog.show()

        DownloadUtils.downloadFileToCache(
            cxt,
            recordingUrl,
            fileName
        ) { s, filePath, msg ->
            downloadDialog.dismiss() // 关闭下载弹框
            // On success, the returned path is shared with an empty chooser title.
            if (s) {
                // 调用分享方法
                shareFile(cxt, filePath, "")
            } else {
                Toasty.show("下载失败")
            }

        }
    }

    /**
     * 生成音频总结分享连接
     */
    fun generateAudioSummaryShareUrl(
        recordingNo: String,
        showOriginText: Boolean,
        download: Boolean,
        timestamp: Long,
        templateId: Int,
    ): String {
        // Example: recordingNo "R1", showOriginText true, download false, timestamp 5 and
        // templateId 2 give
        // "recordingNo=R1&showOriginText=1&download=0&timestamp=5&templateId=2&type=summary&version=1"
        // before encoding.
        var params =
            "recordingNo=${recordingNo}&showOriginText=${if (showOriginText) 1 else 0}&download=${if (download) 1 else 0}&timestamp=${timestamp}&templateId=${templateId}"
        params += "&type=summary&version=1"

        // NO_WRAP leaves out the line breaks the default flags would insert, so the encoded text
        // can be appended to shareUrl as one piece.
        val encodedParams =
            Base64.encodeToString(params.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        return shareUrl + encodedParams
    }

    /**
     * 生成总结分享连接
     */
    fun generateSummaryUrl(
        id: Int,
        templateId: Int,
        showOriginText: Boolean,
        clear: Boolean = false,
    ): String {
        // Example: id 7, templateId 3, showOriginText false and clear true give
        // "id=7&templateId=3&showOriginText=0&type=summary&style=clear". This builder has no
        // timestamp or version parameter.
        var params: String = if (clear) {
            "id=${id}&templateId=${templateId}&showOriginText=${if (showOriginText) 1 else 0}&type=summary&style=clear"
        } else {
            "id=${id}&templateId=${templateId}&showOriginText=${if (showOriginText) 1 else 0}&type=summary"
        }

        val encodedParams =
            Base64.encodeToString(params.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        return shareUrl + encodedParams
    }


    /**
     * 生成原文分享连接
     */
    fun generateZxShareUrl(
        recordingNo: String,
        showOriginText: Boolean,
        download: Boolean,
        timestamp: Long,
    ): String {
        // Same layout as generateAudioSummaryShareUrl, without templateId and with type=origin.
        var params =
            "recordingNo=${recordingNo}&showOriginText=${if (showOriginText) 1 else 0}&download=${if (download) 1 else 0}&timestamp=${timestamp}"
        params += "&type=origin&version=1"

        val encodedParams =
            Base64.encodeToString(params.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        return shareUrl + encodedParams
    }


    /**
     * 分享文本到微信
     *
     * @param shareText 要分享的文本
     */
    fun sendTextToWx(shareText: String) {
        val api = App.instance.getWXApi()

        // 创建文本对象
        val textObject = WXTextObject()
        textObject.text = shareText

        // 创建消息对象
        val msg = WXMediaMessage()
        msg.mediaObject = textObject
        msg.description = shareText
        msg.title = "分享"

        // 不设置缩略图
        val bytes = null
        msg.thumbData = bytes

        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession  // 0表示分享到微信好友
        // The prefix plus the current milliseconds gives each request a tag that differs from call
        // to call.
        req.transaction = "txt_" + System.currentTimeMillis()

        // 检查必要参数
        if (!req.checkArgs()) {
            // 处理错误：参数检查失败
            Log.e("WeChat", "参数检查失败：$req")
            return
        }

        // 发送请求
        api.sendReq(req)
    }


    fun shareBitmap(context: Context, bitmap: Bitmap, fileName: String = "share_image.png") {
        // 创建共享目录
        val sharedDir = File(context.externalCacheDir, "shared_images")
        // The result of mkdirs is ignored, and a directory that already exists is fine. Files with
        // the same fileName are overwritten, so the default name keeps only the latest image.
        sharedDir.mkdirs()

        // 创建图片文件
        val imageFile = File(sharedDir, fileName)
        // PNG is lossless, so the quality value 100 has no effect on the output.
        FileOutputStream(imageFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        }

        // 获取 FileProvider Uri
        val contentUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imageFile)

        // 创建分享 Intent
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, contentUri)
            // The read grant lets the receiving app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // 启动分享
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"))
    }

    fun shareFile(context: Context, filePath: String, title: String = "") {
        // Converts the path to a File and delegates to the File overload, which handles missing
        // files and MIME lookup.
        shareFile(context, File(filePath), title)
    }

    fun shareImageToWeChat(
        context: Context,
        imageBitmap: Bitmap,
        toTimeline: Boolean = false
    ) {
        val api = App.instance.getWXApi()

        // 1. 创建图片对象
        val imgObj = WXImageObject(imageBitmap)

        // 2. 创建消息对象
        val msg = WXMediaMessage().apply {
            mediaObject = imgObj

            // 3. 生成缩略图
            val thumbBmp = Bitmap.createScaledBitmap(
                imageBitmap,
                150, // 缩略图尺寸
                150,
                true
            )
            // The scaled copy is needed only for its bytes, so it is recycled after encoding.
            thumbData = bitmapToByteArray(thumbBmp, true)
        }

        // 4. 创建请求
        val req = SendMessageToWX.Req().apply {
            transaction = "img" + System.currentTimeMillis()
            message = msg
            // toTimeline picks the timeline scene; the default false sends to a single chat.
            scene = if (toTimeline)
                SendMessageToWX.Req.WXSceneTimeline
            else
                SendMessageToWX.Req.WXSceneSession
        }

        // 5. 发送请求
        api.sendReq(req)
    }

    /**
     * Compresses to PNG at quality 100. When needRecycle is true the bitmap is recycled after
     * compress, so the caller must not draw it again.
     */
    private fun bitmapToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bitmap.recycle()
        }
        val result = output.toByteArray()
        output.close()
        return result
    }

    fun shareText(context: Context, text: String,title:String="分享到") {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }

        // 创建带标题的选择器
        val chooser = Intent.createChooser(shareIntent, title)

        // 检查是否有应用能处理该Intent
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooser)
        } else {
            Toasty.show("没有可用的分享应用")
        }
    }

    /**
     * 分享网页到微信
     * @param context 上下文
     * @param webpageUrl 网页URL
     * @param title 分享标题
     * @param description 分享描述
     * @param toTimeline 是否分享到朋友圈(默认为否)
     */
    fun shareToWeChatWebpage(
        context: Context,
        webpageUrl: String,
        title: String,
        description: String,
        toTimeline: Boolean = false
    ) {
        val api = App.instance.getWXApi()

        // 1. 创建网页对象
        val webpage = WXWebpageObject().apply {
            this.webpageUrl = webpageUrl
        }

        // 2. 创建消息对象
        val msg = WXMediaMessage(webpage).apply {
            this.title = title
            this.description = description

            // The launcher icon is decoded on each call and recycled after encoding, because
            // bitmapToByteArray is called with true.
            val bitmap =
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_launcher)
            thumbData = bitmapToByteArray(bitmap,true)
        }

        // 4. 创建发送请求
        val req = SendMessageToWX.Req().apply {
            this.transaction = "webpage" + System.currentTimeMillis()
            this.message = msg
            this.scene = if (toTimeline) {
                SendMessageToWX.Req.WXSceneTimeline // 1表示分享到朋友圈
            } else {
                SendMessageToWX.Req.WXSceneSession // 0表示分享给朋友
            }
        }

        // 5. 发送请求
        api.sendReq(req)
    }

    /**
     * 分享任意文件（支持所有类型）
     * @param context 上下文
     * @param file 要分享的文件
     * @param title 分享标题
     */
    fun shareFile(context: Context, file: File, title: String = "") {
        // A missing file ends the call with a toast before any URI is built.
        if (!file.exists()) {
            Toasty.show("文件不存在")
            return
        }

        // 获取文件扩展名
        val extension = file.name.substringAfterLast('.', "").takeIf { it.isNotBlank() }

        // 获取MIME类型（使用原生方法）
        val mimeType = if (extension != null) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
                ?: "*/*"  // 如果获取不到具体类型，使用通配符
        } else {
            "*/*"  // 完全通配
        }

        try {
            // 创建FileProvider URI
            val fileUri = FileProvider.getUriForFile(context,
                "${context.packageName}.fileprovider",
                file)

            // 创建分享Intent
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, fileUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // 添加所有兼容应用
            context.packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
                context.grantUriPermission(
                    it.activityInfo.packageName,
                    fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            // 启动分享选择器
            val chooser = Intent.createChooser(shareIntent, title).apply {
                // NEW_TASK lets the chooser start from a context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(chooser)
        } catch (e: Exception) {
            Toasty.show("分享失败: ${e.localizedMessage ?: "未知错误"}")
        }
    }
}
