/*
 * Lists the user's Ali subscription records and lets them cancel the active ones. init sets up the
 * toolbar and RecyclerView, then fetchList asks VipViewModel for the records, passes them to the
 * adapter and switches between the list and the empty view. A cancel tap in a row comes back to
 * onCancelClick, which asks for confirmation in a dialog. On confirm it asks the view model to
 * cancel by id and agreement number, and reloads the list only when that call reports success.
 */
package com.elreren.app.ui.vip.vipmananger

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityAliRenewalManagerBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.http.entity.AliSubscribeRecordEntity
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.CustomDialog

class AliRenewalManagerActivity : TCBaseActivity<ActivityAliRenewalManagerBinding>() {

    companion object {
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, AliRenewalManagerActivity::class.java))
        }
    }

    private val vipViewModel: VipViewModel by viewModels()
    /**
     * The adapter keeps a reference to onCancelClick, so cancel taps in any row are handled by
     * this activity.
     */
    private val adapter = AliRenewalManagerAdapter(::onCancelClick)

    override fun getPageName() = "自动续费管理"

    override fun inflateViewBinding(): ActivityAliRenewalManagerBinding = ActivityAliRenewalManagerBinding.inflate(layoutInflater)

    override fun init() {
        setBackgroundColor(Color.parseColor("#F9FEFF"))
        setNavigationColor(Color.parseColor("#F9FEFF"))
        viewBinding.toolbar.setLeftButtonClickListener { finish() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        // The list loads once here; after that it reloads only after a cancellation succeeds.
        fetchList()
    }

    private fun fetchList() {
        vipViewModel.getAliSubscribeList { _, list ->
            adapter.submitList(list)
            // Both views are set on each load. An empty list hides the RecyclerView and shows
            // emptyView, and a non-empty list does the reverse, so a list that empties after a
            // cancel switches to the empty view.
            if (list.isEmpty()) {
                viewBinding.recyclerView.GONE()
                viewBinding.emptyView.VISIBLE()
            } else {
                viewBinding.recyclerView.VISIBLE()
                viewBinding.emptyView.GONE()
            }
        }
    }

    private fun onCancelClick(item: AliSubscribeRecordEntity) {
        CustomDialog(this)
            .setDialogMessage("确定解约「${item.productName}」吗？解约后将不再自动续费。")
            .setCancelButton("再想想") { it.dismiss() }
            .setConfirmButton("确认解约") { dialog ->
                dialog.dismiss()
                // Both id and externalAgreementNo are sent. The Boolean callback decides whether
                // to refetch, so a failed cancel leaves the shown list as it was.
                vipViewModel.cancelAliSubscribe(item.id, item.externalAgreementNo) {
                    if (it) fetchList()
                }
            }
            .show()
    }
}
