/*
 * Lets the user correct the words of a transcription result and sends back only the words that
 * changed. open() passes the entity and an optional sentence through the Intent. init() reads
 * them, hands the converted entity to AudioDetailEditAdapter and, when a sentence is given,
 * scrolls to the first row that contains it. Each adapter edit callback pushes a deep-copied
 * snapshot onto historyStack, and undo() pops the newest snapshot back into the adapter. update()
 * compares a freshly converted original with the adapter's current entity and submits the
 * differences through AudioDetailViewModel.
 */
package com.elreren.app.ui.detail.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityAudioDetailEditBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailZXEntity
import com.elreren.app.ui.detail.AudioDetailViewModel
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.Toasty
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioDetailEditActivity : TCBaseActivity<ActivityAudioDetailEditBinding>() {

    private var detailEntity: AudioDetailEntity? = null

    private var sentenceContent: String? = null

    companion object {

        /**
         * Nothing is started when context is not an Activity, since the result is expected under
         * requestCode; the sentence extra is added only when it is non-null.
         */
        fun open(
            context: Context,
            requestCode: Int,
            detailEntity: AudioDetailEntity,
            sentenceContent: String? = null
        ) {
            val intent = Intent(context, AudioDetailEditActivity::class.java)
            intent.putExtra("detailEntity", detailEntity)
            sentenceContent?.let {
                intent.putExtra("sentenceContent", it)
            }
            if (context is Activity) {
                PageRouter.startActivityForResult(context, intent, requestCode)
            }
        }

    }

    private val audioDetailViewModel by viewModels<AudioDetailViewModel>()

    private val adapter = AudioDetailEditAdapter()

    // 用于存储撤销的历史记录
    private val historyStack = ArrayDeque<AudioDetailZXEntity>()

    override fun inflateViewBinding() = ActivityAudioDetailEditBinding.inflate(layoutInflater)

    override fun getPageName(): String = "精转编辑页面"

    override fun init() {
        // A missing or differently typed extra leaves detailEntity null, so the list shows no rows
        // and update() returns without doing anything.
        detailEntity = intent?.getSerializableExtra("detailEntity") as? AudioDetailEntity
        sentenceContent = intent?.getStringExtra("sentenceContent")
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter

        val originalZXEntity = detailEntity?.convertOriginalZXEntity()
        adapter.zxEntity = originalZXEntity

        // 如果有匹配句子，滚动到指定位置
        sentenceContent?.let { sentence ->
            originalZXEntity?.resultDetail?.indexOfFirst {
                // Picks the first sentence whose text contains the given fragment; indexOfFirst
                // yields -1 when none does, and takeIf drops that case.
                it.getSentenceContent().contains(sentence)
            }?.takeIf { it != -1 }?.let { index ->
                lifecycleScope.launch {
                    // Waits 200 ms after the items are set before scrolling, and offset 0 puts the
                    // matched sentence at the top of the list.
                    delay(200)
                    (viewBinding.recyclerView.layoutManager as LinearLayoutManager).apply {
                        scrollToPositionWithOffset(index, 0)
                    }
                }
            }
        }

        viewBinding.btnComplete.setOnSingleClickListener {
            update()
        }
        viewBinding.iconRegret.setOnSingleClickListener {
            undo()
        }

        adapter.onEditCallback = {
            saveHistory()
        }

        // 初始化时更新一次按钮状态
        refreshUndoIcon()
    }

    /**
     * With an empty override the back key does not close this screen; leaving goes through
     * btnComplete and update().
     */
    override fun onBackPressed() {}

    // 比较两个对象，并返回不同的部分
    private fun compareAudioDetailZXEntity(
        source: AudioDetailZXEntity,
        target: AudioDetailZXEntity
    ): JsonArray {
        // Sentences and words are matched by position, so sentences or words beyond the end of the
        // shorter list are not reported. Example: source words [a, b] and target words [a, c] in
        // sentence 0 give one object {detailIndex: 0, wordIndex: 1, text: c}.
        val allChanges = JsonArray()

        // 遍历比较 resultDetail 和 wordList
        val minSize = minOf(source.resultDetail.size, target.resultDetail.size)
        for (i in 0 until minSize) {
            val sourceSentence = source.resultDetail[i]
            val targetSentence = target.resultDetail[i]

            // 比较 wordList 中的每个 word
            val minWordSize = minOf(sourceSentence.wordList.size, targetSentence.wordList.size)
            for (j in 0 until minWordSize) {
                val sourceWord = sourceSentence.wordList[j].word
                val targetWord = targetSentence.wordList[j].word

                if (sourceWord != targetWord) {
                    val wordChange = JsonObject().apply {
                        addProperty("detailIndex", i)
                        addProperty("wordIndex", j)
                        addProperty("text", targetWord)
                    }
                    allChanges.add(wordChange)
                }
            }
        }
        return allChanges
    }

    // 更新图标状态
    private fun refreshUndoIcon() {
        if (historyStack.isNotEmpty()) {
            viewBinding.iconRegret.setImageResource(R.drawable.audio_edit_regret)
        } else {
            viewBinding.iconRegret.setImageResource(R.drawable.audio_edit_regret_gray)
        }
    }

    // 保存修改历史
    private fun saveHistory() {
        adapter.zxEntity?.let {
            // At most 20 snapshots are kept; the oldest is dropped before a new one is added.
            if (historyStack.size >= 20) historyStack.removeFirst()
            historyStack.addLast(it.deepCopy()) // 深拷贝当前状态
        }
        refreshUndoIcon()
    }

    // 执行撤销
    private fun undo() {
        if (historyStack.isNotEmpty()) {
            // Takes the newest snapshot. With an empty stack the adapter is left unchanged and
            // only the keyboard and focus are reset.
            val previousState = historyStack.removeLast()
            adapter.zxEntity = previousState // 更新为上一个历史状态
        }
        // Hiding the keyboard and clearing focus leaves no edit field active over rows that were
        // just rebound to the restored data.
        KeyboardUtils.hideSoftKeyboard(this)
        currentFocus?.clearFocus()
        refreshUndoIcon()
    }


    private fun update() {
        // If the entity, its conversion or the adapter data is null, the method returns and the
        // screen stays open.
        val entity = detailEntity ?: return
        val originalEntity = entity.convertOriginalZXEntity() ?: return
        val currentEntity = adapter.zxEntity ?: return
        val changes = compareAudioDetailZXEntity(originalEntity, currentEntity)

        if (changes.isEmpty) {
            finish()
            return
        }

        showLoading()
        audioDetailViewModel.updateDetail(entity.id, changes) { suc ->
            dismissLoading()
            // On failure the loading indicator is dismissed, but the screen stays open with the
            // edits still in place.
            if (suc) {
                Toasty.show("编辑结果已保存")
                setResult(RESULT_OK)
                finish()
            }
        }
    }

}
