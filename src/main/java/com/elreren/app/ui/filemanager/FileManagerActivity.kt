/*
 * Lets the user tick recorded audio entries and delete them in bulk. Pages of entries come from
 * AudioHistoryViewModel. A refresh replaces the adapter's items, and reaching the end of the list
 * appends more. FileManagerListAdapter reports the current selection back after each change, and
 * the delete button's alpha follows it. Deleting asks for confirmation and sends the selected ids
 * to the view model. On success it posts a home-refresh event, removes the items locally and
 * reloads if nothing is left.
 */
package com.elreren.app.ui.filemanager

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityFileManagerBinding
import com.elreren.app.ext.setOnLoadMoreListener
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.record.AudioHistoryViewModel
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import org.greenrobot.eventbus.EventBus

class FileManagerActivity : TCToolbarActivity<ActivityFileManagerBinding>() {
    private val viewModel: AudioHistoryViewModel by viewModels()

    lateinit var adapter: FileManagerListAdapter

    override fun getPageName() = "录音批量管理页面"

    override fun getToolbarTitle(): String = "批量管理"

    override fun init() {
        // Nothing is selected at start, so the delete button begins dimmed to match what the
        // adapter callback would set for an empty selection.
        viewBinding.tvDelete.alpha = 0.5f

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Runs after every row toggle and after removeSelected, receiving the adapter's selection
        // list: an empty list dims the button to 0.5, any entry restores full opacity.
        adapter = FileManagerListAdapter {
            if (it.isEmpty()) {
                viewBinding.tvDelete.alpha = 0.5f
            } else {
                viewBinding.tvDelete.alpha = 1f
            }
        }
        adapter.setEmptyLayout(R.layout.layout_empty_filemanager)

        viewBinding.recyclerView.adapter = adapter

        viewBinding.tvDelete.setOnSingleClickListener { performDelete() }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        viewBinding.recyclerView.adapter = adapter

        viewBinding.recyclerView.setOnLoadMoreListener { performLoadMore() }

        initData()
    }

    override fun inflateViewBinding(): ActivityFileManagerBinding =
        ActivityFileManagerBinding.inflate(layoutInflater)

    private fun initData() {
        // The loading state stays until the first refresh delivers a non-null result.
        adapter.showLoading()
        performRefresh()
    }

    fun performRefresh() {
        // A null result leaves the current items untouched.
        viewModel.refreshAudioList(callback = { errorMsg, result ->
            if (null != result) {
                adapter.setItems(result)
            }
        })
    }

    private fun performLoadMore() {
        // Each loaded page is appended after the existing rows rather than replacing them.
        viewModel.loadMore(callback = { errorMsg, result ->
            if (null != result) {
                adapter.addItems(result)
            }
        })
    }

    private fun performDelete() {
        // With an empty selection the tap does nothing and no dialog is shown.
        if (adapter.getSelectedEntities().isNotEmpty()) {
            CustomDialog(this).setDialogTitle("删除文件")
                .setDialogMessage("删除后音频及转写结果不可恢复").setConfirmButton("删除") {
                    it.dismiss()

                    // The selection is read again inside the confirm handler, so it reflects the
                    // rows ticked at the moment of confirming.
                    val selectedEntities = adapter.getSelectedEntities();
                    val selectedIds = arrayListOf<Int>()
                    selectedEntities.forEach { item ->
                        selectedIds.add(item.id)
                    }

                    // The callback receives a Boolean, and on false nothing changes on screen.
                    viewModel.deleteAudio(selectedIds, callback = {
                        if (it) {
                            EventBus.getDefault()
                                .post(MessageEvent(EVENT_HOME_REFRESH))
                            adapter.removeSelected()
                            // If every shown row was deleted, for example all rows of the first
                            // page, the list is refreshed so remaining entries, if any, are loaded
                            // again.
                            if (adapter.isEmpty()) {
                                performRefresh()
                            }
                            Toasty.show("删除成功")
                        }
                    })
                }.show()
        }
    }
}
