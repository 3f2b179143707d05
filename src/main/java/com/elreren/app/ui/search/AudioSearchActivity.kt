/*
 * Search screen that reads a keyword from the top bar, queries AudioHistoryViewModel with it and
 * shows the results in an AudioSearchListAdapter. The adapter starts in its empty state, switches
 * to loading while a query runs, and goes back to empty when the callback delivers no items. The
 * soft keyboard opens on resume and closes on pause or when the search key is pressed.
 */
package com.elreren.app.ui.search

import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivitySearchAudioBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.record.AudioHistoryViewModel
import com.elreren.app.utils.KeyboardUtils

class AudioSearchActivity : TCBaseActivity<ActivitySearchAudioBinding>() {

    private val viewModel: AudioHistoryViewModel by viewModels()
    private lateinit var adapter: AudioSearchListAdapter

    override fun getPageName(): String {
        return "搜索页面"
    }

    override fun init() {

        viewBinding.topBar.cancelButton.setOnSingleClickListener {
            finish()
        }
        viewBinding.topBar.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftKeyboard(v.context, v)

                val keyword = v.text.toString()
                performSearch(keyword)

            }
            // Returning false leaves the default editor action handling in place, even after a
            // search has run.
            false
        }
        viewBinding.recyclerView.layoutManager =
            LinearLayoutManager(this)
        adapter = AudioSearchListAdapter()
        adapter.setEmptyLayout(R.layout.layout_empty_search)
        viewBinding.recyclerView.adapter = adapter

        adapter.showEmpty()

    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftKeyboard(this, viewBinding.root)
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showSoftKeyboard(this, viewBinding.topBar.editText)
    }

    fun performSearch(text: String) {
        // Blank keywords are ignored, so the adapter keeps whatever state it already shows.
        if (text.isBlank()) {
            return
        }
        adapter.showLoading()
        // The callback's first argument is ignored. A null list becomes an empty list, which leads
        // to the empty layout.
        viewModel.searchAudioList(text) { _, list ->
            adapter.setItems(list ?: arrayListOf())
            if (adapter.isEmpty()) {
                adapter.showEmpty()
            }
        }
    }

    override fun inflateViewBinding(): ActivitySearchAudioBinding {
        return ActivitySearchAudioBinding.inflate(layoutInflater)
    }
}
