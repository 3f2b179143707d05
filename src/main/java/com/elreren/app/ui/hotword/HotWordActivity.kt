/*
 * Lets the user view and add common vocabulary (hot words), which are then passed to
 * AsrHotWordManager for recognition. At init, the list shows a loading state and fetches from
 * HotWordViewModel. Adding a word goes through an input dialog, then the view model, and a
 * successful add triggers another full fetch. refreshList is the only path that fills the adapter
 * and updates AsrHotWordManager.
 */
package com.elreren.app.ui.hotword

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityHotwordBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.asr.AsrHotWordManager
import com.elreren.app.view.Toasty

class HotWordActivity : TCToolbarActivity<ActivityHotwordBinding>() {

    override fun getPageName(): String =
        "常用词汇页面"

    override fun getToolbarTitle(): String =
        "添加修改常用词汇库"

    private val viewModel: HotWordViewModel by viewModels()
    override fun inflateViewBinding(): ActivityHotwordBinding {
        return ActivityHotwordBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: HotWordListAdapter
    override fun init() {
        setToolbarRightButton(R.drawable.setting_ask_icon)
        // The toolbar's right icon opens an explanatory dialog and nothing else.
        toolbar.rightButton.setOnSingleClickListener {
            HotWordHintDialog(this).show()
        }

        viewBinding.addButton.setOnSingleClickListener {
            HotWordInputDialog(this)
                .hideTempLayout()
                .setConfirmButton("确定") { dialog, hotword, _ ->
                    dialog.dismiss()
                    performAdd(hotword)
                }
                .show()
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = HotWordListAdapter(viewModel)
        adapter.setEmptyLayout(R.layout.layout_empty_hotword)
        viewBinding.recyclerView.adapter = adapter
        // The loading state stays until the first refreshList callback switches to the items or
        // the empty layout.
        adapter.showLoading()
        this.refreshList()
    }

    private fun performAdd(hotword: String) {
        viewModel.addHotWord(hotword) { result ->
            if(result){
                Toasty.show("常用词汇已保存，AI将自动提升识别准确率")
                this.refreshList()
            }
        }
    }


    private fun refreshList() {
        viewModel.getHotWordList { it, _ ->
            if (it.isNullOrEmpty()) {
                adapter.showEmpty()
            } else {
                adapter.setItems(it)
                AsrHotWordManager.updateHotWordList(it)
            }
        }
    }
}
