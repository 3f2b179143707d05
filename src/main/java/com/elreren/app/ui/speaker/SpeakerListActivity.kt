/*
 * Shows the user's saved speakers in a paged list with delete, plus a switch tied to the
 * "spokesSwitch" user config. init wires up the adapter and the load-more listener, then refreshes
 * the list and queries the config. A refresh replaces the adapter's items and a load-more appends
 * to them. Deleting asks for confirmation in a dialog, calls the view model, and on success
 * removes the matching row locally.
 */
package com.elreren.app.ui.speaker

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.COLOR_ERROR
import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivitySpeakerListBinding
import com.elreren.app.ext.setOnLoadMoreListener
import com.elreren.app.http.entity.AudioSpeakerEntity
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import com.google.gson.JsonObject

class SpeakerListActivity : TCToolbarActivity<ActivitySpeakerListBinding>() {

    override fun getPageName() = "说话人管理页面"

    override fun getToolbarTitle() = "常用说话人"

    private val viewModel: SpeakerListViewModel by viewModels()
    private val loginUserViewModel: LoginUserViewModel by viewModels()

    lateinit var adapter: SpeakerListAdapter

    override fun init() {
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@SpeakerListActivity)
            this@SpeakerListActivity.adapter = SpeakerListAdapter().apply {
                deleteClick = { entity, position ->
                    performDelete(entity, position)
                }
            }
            this@SpeakerListActivity.adapter.setEmptyLayout(R.layout.layout_empty_speaker_list)
            this.adapter = this@SpeakerListActivity.adapter
        }
        adapter.showLoading()
        viewBinding.recyclerView.setOnLoadMoreListener {
            performLoadMore()
        }
        adapter.showLoading()
        performRefresh()
        userConfigQry()
    }

    private fun performLoadMore() {
        // Only a non-null result reaches the adapter and the success flag is ignored, so a failed
        // call leaves the current rows untouched.
        viewModel.loadMore { success, result ->
            result?.run {
                adapter.addItems(result)
            }
        }
    }

    fun performRefresh() {
        viewModel.refreshSpeakerList { success, result ->
            result?.run {
                adapter.setItems(result)
            }
        }
    }

    private fun performDelete(entity: AudioSpeakerEntity, position: Int) {
        CustomDialog(this).setDialogTitle("删除已记录的说话人？")
            .setDialogMessage("删除后不可恢复")
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButton("确定删除") { dialog ->
                dialog.dismiss()
                // The dialog closes before the request is sent, and nothing is shown when the
                // result is false.
                viewModel.deleteSpeaker(entity.id) { result ->
                    if (result) {
                        Toasty.show("删除成功")
                        // Removes the deleted speaker's current row so only that row animates out.
                        val current = adapter.listData.indexOfFirst { item -> (item as? AudioSpeakerEntity)?.id == entity.id }
                        // The row is found by id rather than the clicked position, since rows may
                        // have moved while the dialog and request were pending; -1 means it is
                        // already gone.
                        if (current >= 0) {
                            adapter.listData.removeAt(current)
                            adapter.notifyItemRemoved(current)
                        }
                        // Once the last row has been removed, the whole list is reloaded through
                        // performRefresh.
                        if(adapter.isEmpty()) {
                            performRefresh()
                        }
                    }
                }
            }
            .show()
    }
    override fun inflateViewBinding() = ActivitySpeakerListBinding.inflate(layoutInflater)

    private fun userConfigOpt(isOn : Boolean){
        // Sends a one-element array holding the switch state as "on" or "off".
        val array = arrayOf(
            JsonObject().apply {
                addProperty("configKey", "spokesSwitch")
                addProperty("configValue", if (isOn) "on" else "off")
            })
        // The result of this request is ignored
        loginUserViewModel.userConfigOpt(array) { _, _ -> }
    }

    private fun userConfigQry() {
        loginUserViewModel.userConfigQry { isSuccess, configs ->
            if (isSuccess) {
                val userConfigQryEntity = configs.find { it.configKey == "spokesSwitch" }
                // The switch ends up checked unless the stored value is exactly "off". With no
                // entry, isOn is false and the switch is checked; with "off", it is unchecked.
                val isOn = userConfigQryEntity?.run {
                    configValue == "off"
                } ?: false
                viewBinding.switchAi.isChecked = !isOn
            }
            // Attached after the initial isChecked assignment, so that setup does not write the
            // config back. It is attached even when the query fails.
            viewBinding.switchAi.setOnCheckedChangeListener { _, isChecked ->
                userConfigOpt(isChecked)
            }
        }
    }
}
