/*
 * Lets the user paste or type a web link, submits it for audio extraction, and polls the task
 * until it finishes. The confirm button calls addShareLink, which shows a loading dialog and
 * starts a timed progress counter. If submission succeeds, qryShareLink polls with the returned
 * task id. Polling ends in dismissLoadingSafe, which stops the counter, or in opening the detail
 * page on success. updateUiState keeps the buttons in step with the text field on every edit and
 * on resume.
 */
package com.elreren.app.ui.importv3

import android.content.ClipboardManager
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityImportLinkBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.ShareLinkQryEntity
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.view.Toasty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ImportLinkActivity : TCToolbarActivity<ActivityImportLinkBinding>() {

    private val importAudioViewModel by viewModels<ImportAudioViewModel>()
    /**
     * Shown percentage only, not tied to server progress; it climbs from 1 to 99 and holds there
     * until loading is dismissed.
     */
    private var fakeProgress = 1
    private var fakeProgressJob: Job? = null

    private fun addShareLink(link: String) {
        showLoadingWithFakeProgress()
        // A failed submission just closes the loading; only a successful one yields a task id to
        // poll.
        importAudioViewModel.sharelinkAdd(link) { success, taskId ->
            if (success) {
                qryShareLink(taskId)
            } else {
                dismissLoadingSafe()
            }
        }
    }

    private fun dismissLoadingSafe() {
        // Cancelling before dismissing stops the counter loop from posting another progress update
        // after the dialog closes.
        fakeProgressJob?.cancel()
        fakeProgressJob = null
        dismissLoading()
    }

    private fun getClipboardText(): String? {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = cm.primaryClip ?: return null
        // Returns null for an empty clip; only the first item is read, and non-text items give
        // null text.
        if (clip.itemCount == 0) {
            return null
        }
        val item = clip.getItemAt(0)
        return item.text?.toString()
    }

    private fun initListener() {
        viewBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including programmatic setText calls from paste, clear and
                // clipboard auto-fill.
                updateUiState()
            }
        })

        viewBinding.btnPaste.setOnSingleClickListener {
            getClipboardText()?.let {
                viewBinding.editText.setText(it)
                viewBinding.editText.setSelection(it.length)
            }
        }

        viewBinding.btnClear.setOnSingleClickListener {
            viewBinding.editText.setText("")
        }

        viewBinding.btnConfirm.setOnSingleClickListener {
            // Trimmed here but not in updateUiState, so whitespace-only input enables the button
            // yet submits nothing.
            val content = viewBinding.editText.text.toString().trim()
            if (content.isNotEmpty()) {
                addShareLink(content)
            }
        }
    }

    fun qryShareLink(taskId: String) {
        // Each answer schedules at most one follow-up query, so only one poll chain runs per task;
        // these coroutines are tied to lifecycleScope.
        importAudioViewModel.sharelinkQry(taskId) { success, qryEntity: ShareLinkQryEntity ->
            if (success) {
                when (ShareLinkQryStateEnum.from(qryEntity.state)) {
                    // Still running on the server: ask again after 3000 ms.
                    ShareLinkQryStateEnum.pending, ShareLinkQryStateEnum.processing -> {
                        // 延时3s继续轮询
                        lifecycleScope.launch {
                            delay(3000)
                            qryShareLink(taskId)
                        }
                    }

                    // Closes the loading before navigating, with the recordingId from the final
                    // query.
                    ShareLinkQryStateEnum.success -> {
                        dismissLoadingSafe()
                        Toasty.show("音频提取成功")
                        AudioDetailV2Activity.open(this@ImportLinkActivity, qryEntity.recordingId)
                    }

                    ShareLinkQryStateEnum.failure -> {
                        // 状态为失败，停止轮询
                        Toasty.show(qryEntity.failureReason)
                        dismissLoadingSafe()
                    }

                    // 其他状态
                    else -> {
                        Toasty.show("其他状态")
                        dismissLoadingSafe()
                    }
                }
            } else {
                // 延时2s继续轮询
                lifecycleScope.launch {
                    delay(2000)
                    qryShareLink(taskId)
                }
            }
        }
    }

    private fun showLoadingWithFakeProgress() {
        // Cancelling any earlier loop keeps two counters from incrementing the same field.
        fakeProgressJob?.cancel()
        fakeProgress = 1
        showLoading("音频提取中 ${fakeProgress}%")

        val totalDelayMs = 20000L
        val updates = 98
        // Integer division gives 20000 / 98 = 204 ms per step, so 98 steps from 1 to 99 take about
        // 20 s.
        val interval = totalDelayMs / updates

        fakeProgressJob = lifecycleScope.launch {
            // Stops at 99, so the bar never shows 100 before the real result arrives.
            while (fakeProgress < 99 && isActive) {
                delay(interval)
                fakeProgress += 1
                showLoading("音频提取中 ${fakeProgress}%")
            }
        }
    }

    private fun updateUiState() {
        // Untrimmed check: any character, even a space, counts as text.
        val hasText = !viewBinding.editText.text.isNullOrEmpty()
        viewBinding.btnConfirm.isEnabled = hasText
        viewBinding.btnConfirm.alpha = if (hasText) 1f else 0.5f
        // Clear and paste occupy the same slot; exactly one is visible.
        if (hasText) {
            viewBinding.btnClear.VISIBLE()
            viewBinding.btnPaste.GONE()
        } else {
            viewBinding.btnClear.GONE()
            viewBinding.btnPaste.VISIBLE()
        }
    }

    override fun getPageName() = "从网络链接提取音频页面"

    override fun getToolbarTitle() = "从网络链接提取音频"

    override fun inflateViewBinding() = ActivityImportLinkBinding.inflate(layoutInflater)

    override fun init() {
        initListener()
        updateUiState()
        lifecycleScope.launch {
            // The clipboard is read 250 ms after init rather than synchronously.
            delay(250)
            getClipboardText()?.let {
                // 如果剪切板中有http链接，则自动填充
                if (it.contains("http")) {
                    viewBinding.editText.setText(it)
                    viewBinding.editText.setSelection(it.length)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fakeProgressJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the buttons when the page returns to the foreground.
        updateUiState()
    }
}
