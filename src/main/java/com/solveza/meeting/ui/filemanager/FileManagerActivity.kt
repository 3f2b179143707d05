/*
 * Shows the user's audio recordings as a selectable list for bulk deletion. init builds the
 * adapter, loads the first page through refreshAudioList and appends more pages from loadMore when
 * the list scrolls. The adapter reports each selection change, so the delete button is dimmed to
 * 0.5 alpha when nothing is selected. Deleting asks for confirmation, then calls deleteAudio with
 * the selected ids. On success it posts a home refresh event and removes those rows locally.
 */
package com.solveza.meeting.ui.filemanager

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.solveza.meeting.EVENT_HOME_REFRESH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.databinding.ActivityFileManagerBinding
import com.solveza.meeting.ext.setOnLoadMoreListener
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.record.AudioRecordViewModel
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.Toasty
import org.greenrobot.eventbus.EventBus

class FileManagerActivity : TCToolbarActivity<ActivityFileManagerBinding>() {
    override fun getPageName(): String {
        return "录音批量管理页面"
    }

    override fun getToolbarTitle(): String {
        return "批量管理"
    }

    override fun inflateViewBinding(): ActivityFileManagerBinding {
        return ActivityFileManagerBinding.inflate(layoutInflater)
    }

    private val viewModel: AudioRecordViewModel by viewModels()

    override fun init() {
        // The button starts dimmed because no rows are selected yet; the adapter callback below
        // sets it to full opacity once the selection list is non-empty.
        viewBinding.tvDelete.alpha = 0.5f
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // adapter is lateinit, so it must be assigned here before initData or any listener uses
        // it.
        adapter = FileManagerListAdapter(callback = {
            if (it.isEmpty()) {
                viewBinding.tvDelete.alpha = 0.5f
            } else {
                viewBinding.tvDelete.alpha = 1f
            }
        })
        adapter.setEmptyLayout(R.layout.layout_empty_filemanager)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.tvDelete.setOnSingleClickListener {
            performDelete()
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.setOnLoadMoreListener {
            performLoadMore()
        }
        initData()
    }

    private fun initData() {
        // The loading state stays until the refresh callback replaces the items.
        adapter.showLoading()
        performRefresh()
    }

    private fun performDelete() {
        // 删除
        if (adapter.selectedEntities.isNotEmpty()) {
            CustomDialog(this)
                .setDialogTitle("删除文件")
                .setDialogMessage("删除后音频及转写结果不可恢复")
                .setConfirmButton("删除") {
                    it.dismiss()
                    // The ids are read when the user confirms, so they match the selection at that
                    // moment.
                    val idList = adapter.selectedEntities.map { it.id }
                    viewModel.deleteAudio(recordingIds = idList) {
                        // Only a true result changes the UI; on false, no rows are removed and the
                        // selection stays.
                        if (it) {
                            // Screens listening for EVENT_HOME_REFRESH are told to reload.
                            EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                            adapter.removeSelected()
                            // If the deletion emptied the list, the first page is requested again
                            // from the view model.
                            if (adapter.isEmpty()) {
                                performRefresh()
                            }
                            Toasty.show("删除成功")
                        }
                    }
                }
                .show()
        }
    }

    private fun performLoadMore() {
        // Each page is appended as delivered; a null newData leaves the list unchanged.
        viewModel.loadMore { hasMore, newData ->
            newData?.let {
                adapter.addItems(it)
            }
        }
    }

    lateinit var adapter: FileManagerListAdapter
    fun performRefresh() {
        // Each refresh replaces all items with the returned page; a null newData keeps the current
        // items.
        viewModel.refreshAudioList { hasMore, newData ->
            newData?.let {
                adapter.setItems(it)
            }
        }
    }
}
