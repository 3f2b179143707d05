/*
 * Shows a paginated list of meeting-minutes documents and links to the create and import screens.
 * Pull-to-refresh and scrolling to the end ask DocViewModel for items, and the callbacks put them
 * into DocListAdapter and stop the refresh spinner. Before import on Android 11 and later, the
 * activity checks for all-files access, offers a dialog that opens system settings, and checks the
 * permission again in onActivityResult. The activity registers with EventBus in init and
 * unregisters in onDestroy, so other screens can post a refresh event while it is alive.
 */
package com.elreren.app.ui.doc

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.EVENT_DOC_LIST_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityDocListBinding
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnLoadMoreListener
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocListActivity:TCBaseActivity<ActivityDocListBinding>() {
    companion object {
        /**
         * onActivityResult uses this code to recognise a return from the settings screen.
         */
        private const val REQUEST_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = 888
    }

    private val docViewModel:DocViewModel by viewModels()
    private lateinit var adapter:DocListAdapter
    override fun inflateViewBinding(): ActivityDocListBinding {
        return ActivityDocListBinding.inflate(layoutInflater)
    }
    override fun init() {
        // This registration is paired with the unregister in onDestroy, so events stop once the
        // activity is gone.
        EventBus.getDefault().register(this)
        viewBinding.toolbar.toolbarTitle.text = "会议纪要"
        viewBinding.toolbar.setLeftButtonClickListener{
            finish()
        }
        // 新建纪要
        viewBinding.createDocView.setOnSingleClickListener {
            val intent = Intent(this@DocListActivity, DocCreateActivity::class.java)
            PageRouter.startActivity(this@DocListActivity,intent)
        }
        // 导入纪要
        viewBinding.importDocView.setOnSingleClickListener {
            // 导入纪要前先判断权限
            checkExternalStorageManager()
        }
        // 下拉刷新
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            performRefresh()
        }
        // 初始化列表适配器
        adapter = DocListAdapter(docViewModel)
        adapter.setEmptyLayout(R.layout.empty_doc_list)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        adapter.showLoading()
        viewBinding.recyclerView.setOnLoadMoreListener {
            // 上拉加载
            performLoadMore()
        }
        adapter.showLoading()
        performRefresh()
    }

    private fun checkExternalStorageManager() {
        // The if-else here is a parenthesised expression. Below API 30 there is no all-files
        // permission to check, so import opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) (
            if (!Environment.isExternalStorageManager()){
                CustomDialog(this@DocListActivity).setDialogTitle("温馨提示")
                    .setDialogMessage("为了提供完整的录音文件管理功能，我们需要您授予 \"允许访问所有文件\" 权限，仅用于文件读写")
                    .setCancelButton("取消")
                    .setConfirmButton("去授权"){
                        it.dismiss()
                        handleGrantedAllFilePermission()
                    }.show()
            }else{
                performImportDocument()
            }
        )else performImportDocument()
    }

    /**
     * The settings actions exist only from API 30, and this method is reached only from the API 30
     * branch.
     */
    @SuppressLint("InlinedApi")
    private fun handleGrantedAllFilePermission() {
        // The code first tries the app's own permission page through the package URI. If that
        // launch throws, it falls back to the general all-files access list.
        try {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, REQUEST_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        } catch (e: Exception) {
            val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            startActivityForResult(intent, REQUEST_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        }
    }

    private fun performImportDocument(){
        val intent = Intent(this@DocListActivity, DocImportActivity::class.java)
        PageRouter.startActivity(this@DocListActivity,intent)
    }

    private fun performLoadMore(){
        // Items from the callback are appended. A null list leaves the current items in place, but
        // the spinner is still stopped.
        docViewModel.loadMore { end, list ->
            if (list!=null) adapter.addItems(list)
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }
    private fun performRefresh(){
        // Items from the callback replace the whole list. A null list keeps the old items, and the
        // icon's visibility then follows whatever the adapter holds.
        docViewModel.refreshDocList { success, list ->
           if (list!=null) adapter.setItems(list)
            if (adapter.isEmpty()) {
                viewBinding.iconNotEmpty.INVISIBLE()
            } else {
                viewBinding.iconNotEmpty.VISIBLE()
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun getPageName() = "会议纪要页面"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not used. The permission state is queried again, so only a real grant
        // leads on to import.
        if (requestCode == REQUEST_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION) {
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

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the refresh and its view
     * updates start there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_DOC_LIST_REFRESH){
            performRefresh()
        }
    }
}
