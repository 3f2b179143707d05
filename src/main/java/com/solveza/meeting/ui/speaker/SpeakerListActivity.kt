/*
 * Shows a paged list of common speakers and lets the user delete them. init connects
 * SpeakerListAdapter to the RecyclerView, registers load-more paging and starts the first refresh.
 * SpeakerListViewModel supplies each page through refreshSpeakerList, whose list replaces the
 * rows, and loadMore, whose list is appended. Deleting asks for confirmation in a dialog, then
 * calls deleteSpeaker. On success only the deleted row is removed locally, and the list is
 * refreshed only when no rows remain.
 */
package com.solveza.meeting.ui.speaker

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.databinding.ActivitySpeakerListBinding
import com.solveza.meeting.COLOR_ERROR
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.ext.setOnLoadMoreListener
import com.solveza.meeting.http.entity.AudioSpeakerEntity
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.Toasty

/**
 * 常用说话人界面
 */
class SpeakerListActivity : TCToolbarActivity<ActivitySpeakerListBinding>() {

    private val viewModel by viewModels<SpeakerListViewModel>()
    private lateinit var adapter: SpeakerListAdapter

    override fun inflateViewBinding(): ActivitySpeakerListBinding {
        return ActivitySpeakerListBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String = "说话人管理页面"

    override fun getToolbarTitle(): String {
        return "常用说话人"
    }

    override fun init() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SpeakerListAdapter()
        // The adapter passes the row position at tap time, but performDelete still finds the row
        // again by id.
        adapter.deleteClick = { entity, position ->
            performDelete(entity, position)
        }
        adapter.setEmptyLayout(R.layout.layout_empty_speaker_list)
        viewBinding.recyclerView.adapter = adapter
        adapter.showLoading()
        // 设置加载更多监听
        viewBinding.recyclerView.setOnLoadMoreListener {
            performLoadMore()
        }
        adapter.showLoading()
        performRefresh()
    }

    /**
     * 删除
     */
    private fun performDelete(entity: AudioSpeakerEntity, position: Int) {
        CustomDialog(this)
            .setDialogTitle("删除已记录的说话人？")
            .setDialogMessage("删除后不可恢复")
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButton("确定删除") {
                it.dismiss()
                viewModel.deleteSpeaker(entity.id) {
                    if (it) {
                        Toasty.show("删除成功")
                        // The index is looked up again by id because the list can change while the
                        // dialog and the request are pending. For example, if a refresh shortened
                        // the list, the original position could point at a different speaker or
                        // lie out of range.
                        val current = adapter.listData.indexOfFirst { item -> (item as? AudioSpeakerEntity)?.id == entity.id }
                        if (current >= 0) {
                            adapter.listData.removeAt(current)
                            adapter.notifyItemRemoved(current)
                        }
                        // Deleting the last remaining row triggers a refresh, so the server's
                        // current first page is loaded again.
                        if (adapter.isEmpty()) {
                            performRefresh()
                        }
                    }
                }
            }
            .show()
    }

    /**
     * 加载更多
     */
    private fun performLoadMore() {
        viewModel.loadMore { _, list ->
            if (list != null) {
                // A null list leaves the existing rows unchanged.
                adapter.addItems(list)
            }
        }
    }

    /**
     * 刷新列表
     */
    private fun performRefresh() {
        viewModel.refreshSpeakerList { _, list ->
            if (list != null) {
                // setItems replaces all rows, unlike addItems in performLoadMore.
                adapter.setItems(list)
            }
        }
    }
}
