package com.elreren.app.ui.importv3

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityImportV3Binding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.filehandler.FileHandlerActivity
import com.elreren.app.utils.PageRouter

/**
 * 导入入口：本地音频、相册视频（提取音轨）、链接、三方 APP。
 * 选中的文件交给 FileHandlerActivity，由它复制、校验（ImportAudioManager）、提取音轨（AudioExtractor）并上传。
 */
class ImportV3Activity : TCBaseActivity<ActivityImportV3Binding>() {

    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { importUri(it) }
    }

    override fun inflateViewBinding() = ActivityImportV3Binding.inflate(layoutInflater)

    override fun getPageName() = "导入页面"

    override fun init() {
        viewBinding.toolbar.setTitleText("导入音频")
        viewBinding.toolbar.setLeftButtonClickListener { finish() }
        viewBinding.fromLocalView.setOnSingleClickListener { pickFile.launch("audio/*") }
        viewBinding.fromAlbumView.setOnSingleClickListener { pickFile.launch("video/*") }
        viewBinding.fromLinkView.setOnSingleClickListener {
            PageRouter.startActivity(this, Intent(this, ImportLinkActivity::class.java))
        }
        viewBinding.fromThirdView.setOnSingleClickListener {
            PageRouter.startActivity(this, Intent(this, ImportThirdActivity::class.java))
        }
    }

    private fun importUri(uri: Uri) {
        val intent = Intent(this, FileHandlerActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .setData(uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        PageRouter.startActivity(this, intent)
    }
}
