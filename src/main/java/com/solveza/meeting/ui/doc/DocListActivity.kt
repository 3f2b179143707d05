/*
 * Lists meeting documents from DocViewModel in a RecyclerView, with pull-to-refresh, load-more
 * paging and buttons to create or import a document. A refresh replaces the adapter's items and a
 * load-more appends to them; both callbacks stop the swipe spinner. On API 30+ import is gated on
 * all-files access: a dialog leads to the system settings page, and onActivityResult checks the
 * permission again before opening DocImportActivity. The activity registers with EventBus in init
 * and unregisters in onDestroy, so an EVENT_DOC_LIST_REFRESH posted from elsewhere reloads the
 * list while the activity exists.
 */
package com.solveza.meeting.ui.doc

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.elreren.app.R
import com.solveza.meeting.EVENT_DOC_LIST_REFRESH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnLoadMoreListener
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.Toasty

import m2.ActivityDocListBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocListActivity : TCBaseActivity<ActivityDocListBinding>() {

    companion object {
        /**
         * Both settings intents use this request code, so onActivityResult handles a return from
         * either page the same way.
         */
        private const val REQUEST_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = 888
    }

    private val docViewModel: DocViewModel by viewModels()
    private lateinit var adapter: DocListAdapter

    override fun inflateViewBinding(): ActivityDocListBinding {
        return ActivityDocListBinding.inflate(layoutInflater)
    }

    override fun init() {
        // Must be paired with the unregister in onDestroy; without registration onMessageEvent
        // never receives refresh events.
        EventBus.getDefault().register(this)

        viewBinding.toolbar.toolbarTitle.text = "会议纪要"
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
        viewBinding.createDocView.setOnSingleClickListener {
            val intent = Intent(this, DocCreateActivity::class.java)
            PageRouter.startActivity(this@DocListActivity, intent)
        }
        viewBinding.importDocView.setOnSingleClickListener {
            checkExternalStorageManager()
        }


        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            performRefresh()
        }

        adapter = DocListAdapter(docViewModel)
        adapter.setEmptyLayout(R.layout.empty_doc_list)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerView.adapter = adapter
        adapter.showLoading()
        viewBinding.recyclerView.setOnLoadMoreListener {
            performLoadMore()
        }
        adapter.showLoading()
        // First load; the refresh callback fills the list and clears the loading state.
        performRefresh()
    }


    private fun checkExternalStorageManager() {
        // Android 11+ (API 30+) 需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val dialog = CustomDialog(this)
            dialog.setDialogTitle("温馨提示")
                .setDialogMessage("为了提供完整的录音文件管理功能，我们需要您授予 \"允许访问所有文件\" 权限，仅用于文件读写").setCancelButton("取消")
                .setConfirmButton("去授权") {
                    it.dismiss()
                    handleGrantedAllFilePermission()
                }.show()
        } else {
           performImportDocument()
        }
    }

    @SuppressLint("InlinedApi")
    private fun handleGrantedAllFilePermission() {
        // If no activity handles the per-app settings intent, startActivityForResult throws and
        // the catch opens the global all-files access list instead.
        try {
            // 尝试常规跳转（指定包名，用户直接定位到权限页面）
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.setData(Uri.parse("package:" + packageName))
            startActivityForResult(intent, REQUEST_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        } catch (e: Exception) {
            // 备用：跳转到全局权限列表
            val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            startActivityForResult(intent, REQUEST_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        }
    }


    private fun performImportDocument(){
        val intent = Intent(this, DocImportActivity::class.java)
        PageRouter.startActivity(this@DocListActivity, intent)
    }


    private fun performLoadMore() {
        docViewModel.loadMore(callback = { _, list ->
            if(list != null) {
                adapter.addItems(list)
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        })
    }

    private fun performRefresh() {

        docViewModel.refreshDocList(callback = { _, list ->
            if(list != null) {
                // setItems replaces the whole list, unlike addItems in performLoadMore; a null
                // result keeps the old items, and the empty check below then reflects those.
                adapter.setItems(list)
            }
            if(adapter.isEmpty) {
                viewBinding.iconNotEmpty.INVISIBLE()
            } else {
                viewBinding.iconNotEmpty.VISIBLE()
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        })

    }

    override fun getPageName(): String {
        return "会议纪要页面"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION) {
            // 常规权限页返回后校验
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                performImportDocument()
            } else {
                Toasty.show("权限被拒绝,请手动开启")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only EVENT_DOC_LIST_REFRESH triggers a reload; every other event type is ignored.
        when(event.event) {
            EVENT_DOC_LIST_REFRESH -> {
                performRefresh()
            }
        }
    }

}
