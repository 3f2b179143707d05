/*
 * Shows a paged list of short notes and lets the user add, edit and delete them through
 * EasyNoteViewModel. The adapter is changed only after the view model's callback reports success.
 * New text comes from the bottom input bar or from a full-screen edit container that can expand
 * it, and editing an existing note opens the same container in update mode. The isUpdate flag, set
 * each time the container opens, tells onBackPressed whether to copy the draft back to the input
 * bar. A window-insets listener lifts the edit area above the keyboard and fades in a mask that
 * hides the keyboard when tapped.
 */
package com.elreren.app.ui.easynote

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityEasyNoteBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.getDp
import com.elreren.app.ext.image
import com.elreren.app.ext.safeSetSelection
import com.elreren.app.ext.setOnLoadMoreListener
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.EasyNoteEntity
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EasyNoteActivity : TCBaseActivity<ActivityEasyNoteBinding>() {

    private val adapter = EasyNoteListAdapter()
    private val easyNoteViewModel: EasyNoteViewModel by viewModels()
    /**
     * True while the edit container holds an existing note. Both open paths set it after calling
     * showEditContainer, and only onBackPressed reads it.
     */
    private var isUpdate = false

    override fun getPageName(): String {
        return "简单笔记"
    }

    override fun init() {
        setBackgroundColor("#F5F8FF")
        setNavigationColor(Color.WHITE)
        viewBinding.windowBg.image("https://cdn.example/assets/easy_note_window_bg.png")
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
        viewBinding.toolbar.setRightButtonClickListener { view ->
            EasyNoteHelpPop(this).show(view)
        }
        adapter.setEmptyLayout(R.layout.layout_empty_easynote)
        adapter.errorClick = {
            performRefresh()
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter

        adapter.deleteBlock = { entity, position ->
            delete(entity, position)
        }
        // The entity's id is passed as editNoteId, so a note with null noteContent opens with an
        // empty field but still in update mode.
        adapter.editBlock = { entity ->
            showEditContainer(entity.noteContent ?: "", entity.id)
            isUpdate = true
        }

        // Id -1 selects add mode, and the expanded container starts with the text already typed in
        // the bottom bar.
        viewBinding.bottomInputBar.onExpandClick = {
            showEditContainer(viewBinding.bottomInputBar.inputText, -1)
            isUpdate = false
        }
        viewBinding.bottomInputBar.onSendClick = { content ->
            add(content)
        }
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            performRefresh()
        }
        viewBinding.recyclerView.setOnLoadMoreListener {
            performLoadMore()
        }

        // 消费点击事件，避免传递到下层视图
        viewBinding.editContainer.setOnClickListener(null)
        viewBinding.editEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // The send button dims to 0.3 alpha and the placeholder shows only while the field
                // is empty. The toast fires on every edit while the length is 500 or more, for
                // example when typing the 500th character or when deleting from 501 down to 500.
                override fun afterTextChanged(s: Editable) {
                    if (s.isEmpty()) {
                        viewBinding.editBtnSend.alpha = 0.3f
                        viewBinding.editItcEditPlaceholder.VISIBLE()
                    } else {
                        viewBinding.editBtnSend.alpha = 1f
                        viewBinding.editItcEditPlaceholder.GONE()
                        if (s.length >= 500) {
                            Toasty.show("已到达输入上限")
                        }
                    }
                }
            })

        // The bottom margin is getDp(20) plus the keyboard height. When the keyboard closes, its
        // bottom inset is 0, so the base margin returns and the mask fades out. Returning the
        // insets unchanged lets other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.editWrapper) { view, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = getDp(20) + imeBottom
            view.layoutParams = lp
            if (imeBottom > 0) {
                fadeInMask()
            } else {
                fadeOutMask()
            }
            insets
        }
        // Loads the list only after every listener is in place.
        performRefresh()
    }

    /**
     * The visibility check stops repeated insets callbacks from restarting the fade, while the tap
     * handler is rebound on every call.
     */
    private fun fadeInMask() {
        if (viewBinding.keyboardMask.visibility != View.VISIBLE) {
            viewBinding.keyboardMask.alpha = 0f
            viewBinding.keyboardMask.visibility = View.VISIBLE
            viewBinding.keyboardMask.animate().alpha(1f).setDuration(300).start()
        }
        viewBinding.keyboardMask.setOnClickListener {
            KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)
        }
    }

    /**
     * The mask becomes GONE only after the 300 ms fade ends, but its tap handler is removed at
     * once.
     */
    private fun fadeOutMask() {
        if (viewBinding.keyboardMask.visibility == View.VISIBLE) {
            viewBinding.keyboardMask.animate().alpha(0f).setDuration(300).withEndAction {
                viewBinding.keyboardMask.visibility = View.GONE
            }.start()
        }
        viewBinding.keyboardMask.setOnClickListener(null)
    }

    /**
     * Every call re-registers the toolbar and send listeners, replacing those from earlier calls,
     * so the send button's closure always holds the current editNoteId.
     */
    private fun showEditContainer(content: String, editNoteId: Int = -1) {
        viewBinding.editContainer.VISIBLE()
        lifecycleScope.launch {
            // Waits 100 ms after showing the container before asking for the keyboard on the edit
            // field.
            delay(100)
            KeyboardUtils.showSoftKeyboard(this@EasyNoteActivity, viewBinding.editEditText)
        }

        // The right button, shown only in add mode, collapses the container and moves the draft
        // back into the bottom input bar with the cursor at its end.
        viewBinding.editToolbar.setRightButtonClickListener {
            val content = viewBinding.editEditText.getText().toString()
            viewBinding.bottomInputBar.editText.setText(content)
            viewBinding.bottomInputBar.editText.safeSetSelection(content.length)
            viewBinding.bottomInputBar.editText.requestFocus()
            viewBinding.editContainer.GONE()
        }

        viewBinding.editToolbar.setLeftButtonClickListener {
            viewBinding.editContainer.GONE()
            KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)
        }

        viewBinding.editEditText.setText(content)
        viewBinding.editEditText.safeSetSelection(content.length)
        viewBinding.editEditText.requestFocus()

        // 编辑已有笔记
        if (editNoteId != -1) {
            viewBinding.editToolbar.leftButton.VISIBLE()
            viewBinding.editToolbar.rightButton.GONE()
            viewBinding.editBtnSend.text = "修改"
            viewBinding.editBtnSend.setOnSingleClickListener {
                update(editNoteId, viewBinding.editEditText.getText().toString())
            }
        } else {
            viewBinding.editToolbar.leftButton.GONE()
            viewBinding.editToolbar.rightButton.VISIBLE()
            viewBinding.editBtnSend.text = "发送"
            viewBinding.editBtnSend.setOnSingleClickListener {
                add(viewBinding.editEditText.getText().toString())
            }
        }
    }

    /**
     * Blank or whitespace-only text is rejected before any request is sent. On success, the
     * matching note is found by id in the adapter's list and patched in place, so only that row is
     * redrawn; rows that are not EasyNoteEntity are skipped. On failure, the container stays open
     * with the text.
     */
    private fun update(editId: Int, content: String) {
        if (content.trim().isEmpty()) {
            Toasty.show("请输入内容")
            return
        }

        KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)

        easyNoteViewModel.update(editId, content) {
            if (it) {
                viewBinding.editContainer.GONE()
                for (i in 0..adapter.listData.size - 1) {
                    val item = adapter.listData[i]
                    if (item is EasyNoteEntity) {
                        val noteId = item.id
                        if (noteId == editId) {
                            item.noteContent = content
                            adapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike update, adding shows a loading dialog and reloads the whole list on success instead
     * of inserting a row. It also clears both the bottom bar and the container.
     */
    private fun add(content: String) {
        if (content.trim().isEmpty()) {
            Toasty.show("请输入内容")
            return
        }
        TalkingDataAnalytics.onEvent(this, "student_auth_click")
        KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)
        showLoading()
        easyNoteViewModel.add(content) {
            dismissLoading()
            if (it) {
                viewBinding.bottomInputBar.clearInputText()
                viewBinding.editEditText.clearFocus()
                viewBinding.editContainer.GONE()
                performRefresh()
            }
        }
    }

    /**
     * The row is removed by the adapter position captured when it was clicked. If that leaves the
     * adapter empty, a refresh is run.
     */
    private fun delete(entity: EasyNoteEntity, position: Int) {
        KeyboardUtils.hideSoftKeyboard(this, viewBinding.bottomInputBar)
        showLoading()
        easyNoteViewModel.delete(entity.id) {
            dismissLoading()
            if (it) {
                adapter.removeItem(position)
                if (adapter.isEmpty()) {
                    performRefresh()
                }
            }
        }
    }

    /**
     * On failure, the error view is shown only when the adapter is empty, so a failed
     * pull-to-refresh keeps the rows already on screen. A successful result with a null list
     * leaves the adapter unchanged. The refresh spinner is stopped in every case.
     */
    private fun performRefresh() {
        easyNoteViewModel.refreshList { isSuccess, list ->
            if (isSuccess) {
                list?.let {
                    adapter.setItems(it)
                }
            } else {
                if (adapter.isEmpty()) {
                    adapter.showError()
                }
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Failures and null lists are ignored, and a successful page is appended after the existing
     * rows.
     */
    private fun performLoadMore() {
        easyNoteViewModel.loadMoreList { isSuccess, list ->
            if (isSuccess) {
                list?.let {
                    adapter.addItems(it)
                }
            }
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Back first closes an open edit container instead of leaving the screen. In add mode, the
     * draft is copied to the bottom bar and the keyboard is reopened there; in update mode, the
     * edited text is dropped. Exceptions during the copy are printed, and the screen still stays
     * open.
     */
    override fun onBackPressed() {
        if (viewBinding.editContainer.visibility == View.VISIBLE) {
            viewBinding.editContainer.GONE()
            if (!isUpdate) {
                try {
                    val content = viewBinding.editEditText.getText().toString()
                    viewBinding.bottomInputBar.editText.setText(content)
                    viewBinding.bottomInputBar.editText.safeSetSelection(content.length)
                    viewBinding.bottomInputBar.editText.requestFocus()
                    KeyboardUtils.showSoftKeyboard(this, viewBinding.bottomInputBar.editText)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        super.onBackPressed()
    }

    override fun inflateViewBinding(): ActivityEasyNoteBinding {
        return ActivityEasyNoteBinding.inflate(layoutInflater)
    }
}
