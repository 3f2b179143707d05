/*
 * Takes a file handed over from inside the app as a File extra, or from outside as a URI in a VIEW
 * or SEND intent. URIs are first copied into a received_files folder under the app's external
 * files directory. The file is then routed. On a cold start it is parked in IMPORT_CONTENT_FILE
 * and StartActivity is launched. Otherwise a login check runs. Audio then goes to
 * ImportAudioManager, while video first passes through AudioExtractor, whose success callback
 * feeds the extracted audio back into handleAudio. Most failure paths end by finishing the
 * activity.
 */
package com.elreren.app.filehandler

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.elreren.app.App
import com.elreren.app.IMPORT_CONTENT_FILE
import com.elreren.app.StartActivity
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityFileHandlerBinding
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.importv3.AudioExtractor
import com.elreren.app.ui.importv3.ImportAudioManager
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.utils.FileUtils
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.CustomDialog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileHandlerActivity : TCBaseActivity<ActivityFileHandlerBinding>(), AudioExtractor.AudioExtractCallback {

    /**
     * Kept so an extraction still running can be cancelled when another video arrives or when the
     * activity is destroyed.
     */
    private var audioExtractor: AudioExtractor? = null
    private val asrViewModel: AudioRecordViewModel by viewModels()

    companion object {

        fun open(context: Context, file: File) {
            val intent = Intent(context, FileHandlerActivity::class.java)
            // File is Serializable, and handleIntent reads it back with getSerializableExtra under
            // the same "file" key.
            intent.putExtra("file", file)
            PageRouter.startActivityWithSlideUp(context, intent)
        }

    }

    override fun inflateViewBinding() = ActivityFileHandlerBinding.inflate(layoutInflater)

    override fun getPageName() = "外部文件导入页面"

    override fun init() {
        // Both colours are transparent, so only the loading indicator and dialogs are visible over
        // the previous screen.
        setBackgroundColor(Color.TRANSPARENT)
        setNavigationColor(Color.TRANSPARENT)
        handleIntent(intent)
    }

    /**
     * A running instance receives later intents here, and each one is routed through the same
     * handleIntent as the first.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.d(TAG, "onNewIntent")
        intent?.let {
            handleIntent(it)
        }
    }

    private fun handleIntent(intent: Intent) {
        val file = intent.getSerializableExtra("file") as? File
        LogUtils.i(TAG, "handleIntent file=$file")
        if (file != null) {
            // 本地app传来的文件
            LogUtils.i(TAG, "接收文件")
            processFile(file)
            return
        }

        val action = intent.action
        if (action == Intent.ACTION_VIEW) {
            // 打开文件
            val uri = intent.data
            if (uri != null) {
                LogUtils.i(TAG, "打开文件")
                copyToExternalFilesDir(uri)
            } else {
                LogUtils.d(TAG, "无法获取文件URI")
                finish()
            }
        } else if (action == Intent.ACTION_SEND) {
            // 分享文件
            val uri = when {
                intent.hasExtra(Intent.EXTRA_STREAM) -> {
                    intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                }
                intent.hasExtra(Intent.EXTRA_TEXT) -> {
                    intent.getStringExtra(Intent.EXTRA_TEXT)?.let { text ->
                        if (text.startsWith("file://")) {
                            text.toUri()
                        } else null
                    }
                }
                else -> intent.data
            }
            if (uri != null) {
                LogUtils.i(TAG, "分享文件")
                copyToExternalFilesDir(uri)
            } else {
                LogUtils.d(TAG, "无法获取文件URI")
                finish()
            }
        } else {
            Log.d(TAG, "不支持的操作: ${intent.action}")
            finish()
        }

    }

    /**
     * The copy runs on the IO dispatcher, then switches to Main for the UI and routing. Any
     * exception turns the result into null, which finishes the activity. A same-named file already
     * in received_files is overwritten, because outputStream truncates it.
     */
    fun copyToExternalFilesDir(uri: Uri) {
        showLoading("正在导入...")

        lifecycleScope.launch(Dispatchers.IO) {
            val result = try {
                // When no name can be read, the name falls back to file_ plus the current
                // millisecond time.
                val fileName = getOriginalFileName(uri) ?: "file_${System.currentTimeMillis()}"
                val historyDir = this@FileHandlerActivity.getExternalFilesDir(null) ?: throw IOException("无法获取存储目录")
                val receivedFilesDir = File(historyDir, "received_files").apply {
                    mkdirs()
                }

                // 只保留文件名，防止路径穿越
                val outputFile = File(receivedFilesDir, File(fileName).name)

                // file URIs pointing inside the app's own data directory are refused before any
                // stream is opened, so the app's private files are not copied out this way.
                if (uri.scheme.equals("file", ignoreCase = true) && isInAppDataDir(uri)) {
                    throw IOException("不支持的文件路径")
                }

                // A null stream is turned into an IOException, so it lands in the same catch as
                // every other copy failure.
                this@FileHandlerActivity.contentResolver.openInputStream(uri)?.use { input ->
                    outputFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                } ?: throw IOException("无法打开文件流")

                outputFile
            } catch (e: Exception) {
                android.util.Log.e("FileUtils", "复制文件失败", e)
                null
            }

            withContext(Dispatchers.Main) {
                dismissLoading()
                if (result != null && result.exists()) {
                    processFile(result)
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Canonicalising resolves ".." segments and symlinks before the comparison. For example,
     * /data/data/pkg/../pkg/files/x resolves inside dataDir and returns true. Adding the separator
     * stops a sibling such as /data/data/pkg2 from matching /data/data/pkg. A URI with no path
     * counts as inside, which makes the caller reject it.
     */
    private fun isInAppDataDir(uri: Uri): Boolean {
        val path = uri.path ?: return true
        val target = File(path).canonicalFile
        val dataDir = File(applicationInfo.dataDir).canonicalFile
        return target.path == dataDir.path || target.path.startsWith(dataDir.path + File.separator)
    }

    /**
     * Only the file and content schemes yield a name: file takes the last path segment, and
     * content asks the provider for DISPLAY_NAME. Other schemes, or an empty cursor, return null.
     */
    private fun getOriginalFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "file") {
            result = File(uri.path!!).name
        } else if (uri.scheme == "content") {
            val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    result = it.getString(0)
                }
            }
        }
        return result
    }


    fun processFile(file: File) {
        try {
            LogUtils.v(TAG, "processFile: $file")
            // A cold start means this activity is the only one alive. No home screen exists yet,
            // so the file is stored globally for StartActivity to import.
            val isColdStart = App.instance.isOnlyOneActivityAlive()
            LogUtils.v(TAG, "是否冷启动: ${isColdStart}")
            if (isColdStart) {
                // 冷启动app，先启动首页然后导入文件
                IMPORT_CONTENT_FILE = file
                val intent = Intent(this, StartActivity::class.java)
                PageRouter.startActivityWithNoAnim(this, intent)
                finish()
            } else {
                // 热启动，登录校验后直接处理文件
                LoginActionInterceptor.executeWithLoginCheck(
                    activity = this@FileHandlerActivity,
                    action = {
                        LogUtils.i(TAG, "已登录，获取权益")
                        if (FileTypeChecker.isAudioFile(file)) {
                            // Audio is tested before video, so a file that passes both checks is
                            // handled as audio.
                            handleAudio(file)
                        } else if (FileTypeChecker.isVideoFile(file)) {
                            handleVideo(file)
                        } else {
                            LogUtils.i(TAG, "不是音频、也不是视频 $file")
                            ImportAudioManager.showError(this@FileHandlerActivity) {
                                finish()
                            }
                        }
                    },
                    onLoginFailed = {
                        finish()
                    }
                )
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理文件时出错 $e")
            finish()
        }
    }

    fun handleAudio(file: File) {
        LogUtils.i(TAG, "handleAudio 处理音频")
        // checkValid returning false stops here without submitting. The trailing lambda given to
        // it finishes the activity.
        if (!ImportAudioManager.checkValid(this, file) {
                finish()
            }) {
            return
        }
        // A fresh manager is created on each call, sharing the activity's asrViewModel. Its
        // completion callback closes the activity.
        val manager = ImportAudioManager(this, asrViewModel)
        manager.submit("import", file) {
            finish()
        }
    }

    fun handleVideo(file: File) {
        LogUtils.i(TAG, "handleVideo 处理视频")
        // Cancelling the previous extractor before replacing it keeps two extractions from
        // reporting into the same callbacks.
        audioExtractor?.cancel()
        audioExtractor = AudioExtractor(this, this).apply {
            extractAudio(file)
        }
    }

    override fun onAudioExtractSuccess(audioFile: File) {
        // The extracted audio is handed on only if FileUtils can produce a URI for it; otherwise
        // the activity closes.
        val fileUri = FileUtils.getFileUri(this, audioFile)
        if (fileUri != null) {
            handleAudio(audioFile)
        } else {
            finish()
        }
    }

    override fun onAudioExtractFailure(error: String) {

        CustomDialog(this)
            .showTopIcon()
            .setDialogTitle("未能成功提取音频")
            .setDialogMessage("抱歉，请稍后重试")
            .setSingleButton("我知道了") { dialog ->
                dialog.dismiss()
                // The activity closes only after the user acknowledges the dialog.
                finish()
            }
            .show()
    }

    override fun onAudioExtractProgress(progress: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running extraction and any pending login check started from this screen.
        audioExtractor?.cancel()
        LoginActionInterceptor.cancel()
    }

}
