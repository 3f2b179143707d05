/*
 * Lists earned check-in rewards in pages. Pull-to-refresh, the error layout's retry click and the
 * first init() all go through performRefresh(), which replaces the adapter's items. Scrolling to
 * the end calls performLoadMore(), which appends items. Both callbacks turn off the swipe spinner
 * whether the load succeeds or fails.
 */
package com.elreren.app.ui.checkin

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityCheckinHistoryBinding
import com.elreren.app.ext.setOnLoadMoreListener

class CheckInHistoryActivity : TCToolbarActivity<ActivityCheckinHistoryBinding>() {
    override fun getPageName() = "签到页面"
    override fun getToolbarTitle() = "已获得奖励明细"

    private val checkInViewModel: CheckInViewModel by viewModels()
    private val historyAdapter = CheckInHistoryAdapter()

    override fun inflateViewBinding(): ActivityCheckinHistoryBinding {
        return ActivityCheckinHistoryBinding.inflate(layoutInflater)
    }

    override fun init() {
        historyAdapter.setLoadingLayout(R.layout.loading_audio_record_list)
        historyAdapter.setEmptyLayout(R.layout.layout_empty_checkin)
        historyAdapter.setErrorLayout(R.layout.layout_list_error)
        // The spinner is turned on by hand here, because a retry does not come from a swipe
        // gesture, and performRefresh's callback is what turns it off again.
        historyAdapter.errorClick = {
            viewBinding.swipeRefreshLayout.isRefreshing = true
            performRefresh()
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = historyAdapter
        viewBinding.recyclerView.setOnLoadMoreListener { performLoadMore() }

        viewBinding.swipeRefreshLayout.setOnRefreshListener { performRefresh() }

        performRefresh()
    }

    private fun performRefresh() {
        // On success a null list leaves the current items alone. On failure the error layout
        // appears only if nothing is loaded yet, so a failed refresh never hides rows that are
        // already shown.
        checkInViewModel.refreshList { isSuccess, list ->
            if (isSuccess) {
                list?.let { historyAdapter.setItems(it) }
            } else {
                if (historyAdapter.isEmpty()) {
                    historyAdapter.showError()
                }
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun performLoadMore() {
        // A failed page is dropped without telling the user, and the items already loaded stay as
        // they are.
        checkInViewModel.loadMore { isSuccess, list ->
            if (isSuccess) {
                list?.let { historyAdapter.addItems(it) }
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

}
