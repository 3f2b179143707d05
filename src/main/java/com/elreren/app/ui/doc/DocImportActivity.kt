/*
 * Lists the documents found on the device, lets the user confirm one and uploads it. init wires
 * the adapter and its importClick callback, then loadDocuments fills the list. A tap on a row goes
 * through performConfirmImport, which shows the file's details and applies the size limit, and
 * then to performSubmit. performSubmit uploads through DocViewModel, posts a list-refresh event,
 * opens the preview and closes this screen. When no documents are found, a dialog offers a single
 * button that closes the screen.
 */
package com.elreren.app.ui.doc

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.EVENT_DOC_LIST_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityImportDocBinding
import com.elreren.app.ui.importv3.AudioFileUtils
import com.elreren.app.ui.importv3.ImportDocumentData
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DocImportActivity : TCToolbarActivity<ActivityImportDocBinding>() {

    private val adapter = DocImportAdapter()
    private val docViewModel by viewModels<DocViewModel>()

    override fun getPageName() = "会议纪要导入页面"

    override fun getToolbarTitle() = "选择本地文档"

    override fun inflateViewBinding(): ActivityImportDocBinding {
        return ActivityImportDocBinding.inflate(layoutInflater)
    }

    override fun init() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        adapter.showLoading()

        // The adapter only stores this callback, so every row tap is routed here and the
        // confirmation and size checks stay in the activity.
        adapter.importClick = { docData ->
            performConfirmImport(docData)
        }

        loadDocuments()
    }

    private fun loadDocuments() {
        lifecycleScope.launch {
            adapter.showLoading()
            // Scanning for documents runs on the IO dispatcher. The result comes back on the
            // lifecycle scope's main thread before the adapter is touched.
            val list = withContext(Dispatchers.IO) {
                AudioFileUtils.getAllDocuments(this@DocImportActivity)
            }
            adapter.setItems(list)
            // With no documents there is nothing to choose, so the dialog's only button closes
            // this screen instead of leaving it on an empty list.
            if (list.isEmpty()){
                CustomDialog(this@DocImportActivity)
                    .setDialogTitle("选择本地文档")
                    .setDialogMessage("你手机上还没有文档，去试试创建文档吧！")
                    .setSingleButton("去创建",{
                        it.dismiss()
                        finish()
                    }).show()
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun performConfirmImport(docData: ImportDocumentData) {
        // The view gets no parent because it is handed to CustomDialog as custom content, which is
        // why the InflateParams lint warning is suppressed.
        val view = layoutInflater.inflate(R.layout.dialog_import_doc_confirm, null)
        val tvName = view.findViewById<TextView>(R.id.tv_file_name)
        val tvDate = view.findViewById<TextView>(R.id.tv_file_date)
        val tvSize = view.findViewById<TextView>(R.id.tv_file_size)
        tvName.text = docData.name
        tvDate.text = docData.createTime
        tvSize.text = AudioFileUtils.formatFileSize(docData.size)
        CustomDialog(this)
            .showTopIcon(R.drawable.dialog_icon_summary)
            .setDialogTitle("文档内容确认")
            .setCustomView(view)
            .showCloseIcon()
            .setCancelButton("取消")
            .setConfirmButton("确定", {
                it.dismiss()
                // Files larger than 50 MB are rejected
                if (docData.size > 50 * 1024 * 1024) {
                    Toasty.show("导入的文件太大，换一个试试")
                } else {
                    performSubmit(docData)
                }
            }).show()
    }

    fun performSubmit(importDocumentData: ImportDocumentData) {
        showLoading()
        // Loading is dismissed whatever the outcome. On failure nothing else happens, so the
        // screen stays open and the user can pick another file.
        docViewModel.upload(importDocumentData) { isSuccess, uploadData ->
            dismissLoading()
            if (isSuccess) {
                Toasty.show("文档导入成功")
                // Posted so that subscribers reload their document lists.
                EventBus.getDefault().post(MessageEvent(EVENT_DOC_LIST_REFRESH))
                // The preview opens only when the upload returned data, but the screen finishes
                // after every successful upload.
                uploadData?.let {
                    DocPreviewActivity.open(this, it.id, importDocumentData.name, uploadData.fileUrl ?: "")
                }
                finish()
            }
        }
    }
}
