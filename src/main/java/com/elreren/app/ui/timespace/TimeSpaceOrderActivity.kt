/*
 * Shows the list of time/space package purchases. init wires the RecyclerView first, then
 * performRefresh loads the initial list. Scrolling to the end calls performLoadMore for further
 * pages, both through TimeSpaceViewModel.
 */
package com.elreren.app.ui.timespace

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityTimespaceOrderBinding
import com.elreren.app.ext.setOnLoadMoreListener

class TimeSpaceOrderActivity : TCToolbarActivity<ActivityTimespaceOrderBinding>() {
	override fun getPageName(): String {
		return "时间空间包购买页面"
	}

	private val timeSpaceViewModel: TimeSpaceViewModel by viewModels()
	private val adapter: TimeSpaceOrderAdapter = TimeSpaceOrderAdapter()

	override fun getToolbarTitle() = "购买明细"

	override fun init() {
		adapter.setEmptyLayout(R.layout.layout_empty_timespace_order)
		viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
		viewBinding.recyclerView.adapter = adapter
		viewBinding.recyclerView.setOnLoadMoreListener {
			performLoadMore()
		}
		// Runs after the adapter and load-more listener are attached, so the first result has a
		// view to land in.
		performRefresh()
	}

	private fun performRefresh() {
		adapter.showLoading()
		// A null list becomes an empty one instead of being skipped, whereas in performLoadMore a
		// null page simply adds nothing.
		timeSpaceViewModel.refreshOrderList { _, list ->
			adapter.setItems(list.orEmpty())
		}
	}

	private fun performLoadMore() {
		timeSpaceViewModel.loadMore { _, list ->
			list?.run(adapter::addItems)
		}
	}

	override fun inflateViewBinding(): ActivityTimespaceOrderBinding {
		return ActivityTimespaceOrderBinding.inflate(layoutInflater)
	}
}
