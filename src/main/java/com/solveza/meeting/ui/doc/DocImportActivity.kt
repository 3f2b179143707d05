/*
 * Lists the documents found on the device and lets the user pick one to upload. init wires the
 * adapter and its importClick callback, then loadDocuments fetches the list off the main thread
 * through AudioFileUtils. It then fills the adapter, offers an exit dialog when no documents
 * exist, or shows a toast and closes if loading fails. Tapping a row's import control opens a
 * confirmation dialog; confirming passes a size check and calls performSubmit, which hands the
 * document to DocViewModel.upload. On success it posts a list-refresh event, opens the preview
 * when an item comes back, and finishes.
 */
package com.solveza.meeting.ui.doc

import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.solveza.meeting.EVENT_DOC_LIST_REFRESH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.ui.import_.AudioFileUtils
import com.solveza.meeting.ui.import_.ImportDocumentData
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.Toasty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m2.ActivityImportDocBinding
import org.greenrobot.eventbus.EventBus

class DocImportActivity : TCToolbarActivity<ActivityImportDocBinding>() {


    private val adapter = DocImportAdapter()
    /**
     * viewModels() scopes the view model to this activity and creates it lazily, here on first use
     * in performSubmit.
     */
    private val docViewModel: DocViewModel by viewModels()

    override fun getToolbarTitle(): String {
        return "选择本地文档"
    }

    override fun inflateViewBinding(): ActivityImportDocBinding {
        val view = layoutInflater.inflate(R.layout.activity_import_doc, null, false)
        // The binding is built by hand: a missing list fails fast with the resource name, and the
        // root is cast to ConstraintLayout, so changing the layout's root type breaks this cast.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.recyclerView))
            )
        return ActivityImportDocBinding(
            view as ConstraintLayout, recyclerView,
        )
    }

    override fun getPageName(): String {
        return "会议纪要导入页面"
    }

    override fun init() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        adapter.showLoading()
        // The adapter reads this callback at click time, so assigning it here covers every row
        // bound later.
        adapter.importClick = { data ->
            performConfirmImport(data)
        }
        loadDocuments()
    }

    private fun loadDocuments() {
        lifecycleScope.launch {
            try {
                adapter.showLoading()
                // The device scan runs on the IO dispatcher, and the result comes back to
                // lifecycleScope's main context before the adapter is touched.
                val list = withContext(Dispatchers.IO) {
                    val list = AudioFileUtils.getAllDocuments(this@DocImportActivity)
                    list
                }
                adapter.setItems(list)
                // An empty result still goes to the adapter first, then a single-button dialog
                // whose button closes the page.
                if (list.isEmpty()) {
                    CustomDialog(this@DocImportActivity).setDialogTitle("选择本地文档")
                        .setDialogMessage("你手机上还没有文档，去试试创建文档吧！").setSingleButton("去创建") {
                            it.dismiss()
                            finish()
                        }.show()
                }
            } catch (e: Exception) {
                // Cancellation, for example when the activity is destroyed, is rethrown so
                // teardown proceeds instead of showing a toast and calling finish.
                if (e is CancellationException) throw e
                // 加载失败时提示并关闭页面
                Toasty.show("文档加载失败，请稍后重试")
                finish()
            }
        }
    }

    private fun performConfirmImport(docData: ImportDocumentData) {
        val view = layoutInflater.inflate(R.layout.dialog_import_doc_confirm, null)
        val tvFileName = view.findViewById<TextView>(R.id.tv_file_name)
        val tvFileDate = view.findViewById<TextView>(R.id.tv_file_date)
        val tvFileSize = view.findViewById<TextView>(R.id.tv_file_size)
        tvFileName.text = docData.name
        tvFileDate.text = docData.createTime
        tvFileSize.text = AudioFileUtils.formatFileSize(docData.size)
        CustomDialog(this@DocImportActivity).showTopIcon(R.drawable.dialog_icon_summary)
            .setDialogTitle("文档内容确认").setCustomView(view).showCloseIcon()
            .setCancelButton("取消").setConfirmButton("确定") {
                it.dismiss()
                // 1024*1024*1024 is 1,073,741,824 and fits in an Int, then *1024L promotes to
                // Long, giving 1,099,511,627,776 bytes; anything larger only shows a toast and
                // nothing is uploaded.
                if (docData.size > 1024 * 1024 * 1024 * 1024L) {
                    Toasty.show("导入的文件太大，换一个试试")
                } else {
                    performSubmit(docData)
                }
            }.show()
    }

    private fun performSubmit(importDocumentData: ImportDocumentData) {
        showLoading()
        // The loading overlay spans the upload, and the callback dismisses it on both outcomes; on
        // failure the page stays open and no message is shown here.
        docViewModel.upload(importDocumentData) { isSuccess, item ->
            dismissLoading()
            if (isSuccess) {
                Toasty.show("文档导入成功")
                // 通知上个页面列表刷新
                EventBus.getDefault().post(MessageEvent(EVENT_DOC_LIST_REFRESH))
                // 打开文档预览
                if (item != null) {
                    DocPreviewActivity.open(
                        this@DocImportActivity,
                        item.id,
                        importDocumentData.name,
                        item.fileUrl ?: ""
                    )
                }
                // finish runs after the event is posted and the preview is started, so leaving the
                // preview does not return to this picker.
                finish()
            }
        }
    }


}
