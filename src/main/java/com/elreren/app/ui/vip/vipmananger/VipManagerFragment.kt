/*
 * A single tab page that lists orders of one VipManagerType. newInstance sets the type on the
 * instance before it is added. init chooses an empty-state layout for that type and attaches the
 * list and its load-more listener. loadData then calls refreshOrderList, which replaces the items,
 * and scrolling to the end calls loadMoreOrderList, which appends them.
 */
package com.elreren.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentVipManagerBinding
import com.elreren.app.ext.setOnLoadMoreListener
import com.elreren.app.ui.vip.VipViewModel

class VipManagerFragment : TCBaseFragment<FragmentVipManagerBinding>() {

    companion object {
        fun newInstance(type: VipManagerType): VipManagerFragment {
            return VipManagerFragment().apply {
                this.type = type
            }
        }
    }

    /**
     * Used when the fragment was not made through newInstance.
     */
    private var type: VipManagerType = VipManagerType.WAITINGEFFECT

    /**
     * Fragment-scoped, so each tab keeps its own paging state, separate from the activity's
     * instance.
     */
    private val vipViewModel : VipViewModel by viewModels()

    private val adapter = VipManagerWaitEffectAdapter()

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Every type other than WAITINGEFFECT, EXPIRED included, gets the expired empty layout.
        if (type == VipManagerType.WAITINGEFFECT) {
            adapter.setEmptyLayout(R.layout.layout_empty_vip_manager_waiteffect)
        } else {
            adapter.setEmptyLayout(R.layout.layout_empty_vip_manager_expired)
        }

        // If the binding is null these setup calls are skipped without error.
        bindingOrNull?.recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        bindingOrNull?.recyclerView?.adapter = adapter
        bindingOrNull?.recyclerView?.setOnLoadMoreListener {
            performLoadMore()
        }
    }

    override fun loadData() {
        performRefresh()
    }

    private fun performRefresh() {
        adapter.showLoading()
        // The success flag is ignored. A null result leaves the adapter in the loading state set
        // just above.
        vipViewModel.refreshOrderList(type) { _, result ->
            result?.let {
                adapter.setItems(it)
            }
        }
    }

    private fun performLoadMore() {
        // Results are appended to the current items; a null result adds nothing.
        vipViewModel.loadMoreOrderList(type) { _, result ->
            result?.let {
                adapter.addItems(it)
            }
        }
    }

    /**
     * Replaces the default extras built from this fragment with an empty set for the ViewModel
     * factory.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVipManagerBinding {
        // Inflated without the container, so the parent's layout params are not applied to the
        // root view.
        return FragmentVipManagerBinding.inflate(inflater)
    }
}
