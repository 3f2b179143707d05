/*
 * Audio search screen: the top bar's search key hides the keyboard and passes the typed text to
 * performSearch. performSearch puts the adapter in its loading state and asks AudioRecordViewModel
 * for matching audio. The result replaces the list, and the empty layout shows when nothing
 * matches. The keyboard opens on resume and closes on pause, so returning to the screen refocuses
 * typing.
 */
package com.solveza.meeting.ui.search

import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.databinding.ActivitySearchAudioBinding
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.record.AudioRecordViewModel
import com.solveza.meeting.utils.KeyboardUtils

class AudioSearchActivity : TCBaseActivity<ActivitySearchAudioBinding>() {

    private val viewModel by viewModels<AudioRecordViewModel>()

    private lateinit var adapter: AudioSearchListAdapter


    override fun inflateViewBinding(): ActivitySearchAudioBinding {
        return ActivitySearchAudioBinding.bind(layoutInflater.inflate(R.layout.activity_search_audio, null, false))
    }

    override fun getPageName(): String = "搜索页面"

    override fun init() {
        viewBinding.topBar.cancelButton.setOnSingleClickListener {
            finish()
        }
        viewBinding.topBar.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftKeyboard(v.context, v)
                performSearch(v.text.toString())
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search.
            false
        }
        // 设置RecyclerView的布局管理器
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AudioSearchListAdapter()
        adapter.setEmptyLayout(R.layout.layout_empty_search)
        viewBinding.recyclerView.adapter = adapter
        // Before any query, the list shows the empty-search layout rather than a blank area.
        adapter.showEmpty()
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showSoftKeyboard(this, viewBinding.topBar.editText)
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftKeyboard(this, viewBinding.root)
    }

    fun performSearch(text: String) {
        // Blank or whitespace-only queries return early, so no loading state and no request happen
        // for them.
        if (text.trim().isBlank()) {
            return
        }
        adapter.showLoading()
        // The success flag is not checked, and a null list becomes an empty one, so a failed
        // search also ends in the empty layout.
        viewModel.searchAudioList(text) { success, list ->
            adapter.setItems(list ?: ArrayList())
            if (adapter.isEmpty) {
                adapter.showEmpty()
            }
        }
    }
}
