/*
 * Screen that lists the user's hot words, adds new ones through an input dialog and opens a hint
 * dialog from the toolbar's right button. init wires the listeners, sets up the list in a loading
 * state, then calls refreshList. refreshList asks the view model for the list and either shows the
 * empty layout or fills the adapter and passes the same list to AsrHotWordManager. performAdd
 * hands the typed text to the view model and reloads the list only when the callback reports
 * success.
 */
package com.solveza.meeting.ui.hotword

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.databinding.ActivityHotwordBinding
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.audio.asr.AsrHotWordManager
import com.solveza.meeting.view.InputDialog
import com.solveza.meeting.view.Toasty

class HotWordActivity : TCToolbarActivity<ActivityHotwordBinding>() {
    private val viewModel: HotWordViewModel by viewModels()
    private lateinit var adapter: HotWordListAdapter

    override fun inflateViewBinding() = ActivityHotwordBinding.inflate(layoutInflater)

    override fun getToolbarTitle() = "添加修改热词库"

    override fun init() {
        setToolbarRightButton(R.drawable.setting_ask_icon)
        toolbar.rightButton.setOnSingleClickListener {
            val hotWordHintDialog = HotWordHintDialog(this@HotWordActivity)
            hotWordHintDialog.show()
        }
        viewBinding.addButton.setOnSingleClickListener {
            InputDialog(this).setTitle("添加热词-逗号隔开")
                .setHintText(getString(R.string.hint_hotword))
                .setLines(4)
                .setConfirmButton("确定") { dialog, text ->
                    dialog.dismiss()
                    // The dialog text is passed on unchanged, commas included; nothing here splits
                    // it.
                    performAdd(text)
                }
                .show()
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter gets the view model so each row can switch or delete its hot word itself.
        adapter = HotWordListAdapter(viewModel)
        adapter.setEmptyLayout(R.layout.layout_empty_hotword)
        viewBinding.recyclerView.adapter = adapter
        // The loading state covers the first fetch; refreshList replaces it with either the empty
        // layout or the items.
        adapter.showLoading()
        refreshList()
    }

    fun performAdd(hotword: String) {
        viewModel.addHotWord(hotword) {
            // On failure nothing happens here: no toast and no reload.
            if (it) {
                Toasty.show("热词已保存，仅在自动整理后生效")
                refreshList()
            }
        }
    }

    private fun refreshList() {
        // The second callback value is ignored, and a null list is handled the same as an empty
        // one.
        viewModel.getHotWordList { list, _ ->
            if (list.isNullOrEmpty()) {
                adapter.showEmpty()
            } else {
                adapter.setItems(list)
                // Only reached with a non-empty list, so an empty or null result never calls
                // updateHotWordList.
                AsrHotWordManager.updateHotWordList(list)
            }
        }
    }

    override fun getPageName() = "热词页面"
}
