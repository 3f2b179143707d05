/*
 * Shows one transcript sentence as an editable row and keeps the sentence's word entities in step
 * with what the user types. render gives each word a half-open [startIndex, endIndex) range in the
 * concatenated word text and puts that text in the EditText. The text watcher then maps each
 * delete, insert or replace onto those ranges, edits the affected words in place and recomputes
 * the ranges. The watcher is detached while render sets the text, so only edits made after binding
 * reach the handlers. The row collapses to zero height whenever its text is empty.
 */
package com.elreren.app.ui.detail.edit

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.SPEAKER_COLORS
import com.elreren.app.ext.millisecondFormatTime
import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioDetailWordEntity
import com.elreren.app.utils.LogUtils
import android.view.View

/**
 * The holder is reused across sentences: render replaces currentSentence and rebinds the text, so
 * edits always land on the sentence most recently rendered.
 */
internal class AudioDetailEditVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvSpeakerName: TextView = itemView.findViewById(R.id.tv_speaker_name)
    private val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
    /**
     * Public; while the watcher is attached, any text change on it is applied to currentSentence's
     * words.
     */
    val tvSentence: EditText = itemView.findViewById(R.id.tv_sentence)

    /**
     * Set only by render; the watcher dereferences it with !!, so a text change before render has
     * run with a non-null sentence throws.
     */
    private var currentSentence: AudioDetailSentenceEntity? = null

    /**
     * Invoked from beforeTextChanged on each edit, before the word list changes. It is not invoked
     * by render's own setText, because the watcher is detached then.
     */
    var onEditCallback: (() -> Unit)? = null

    /**
     * 构建句中每个单词的位置索引
     *
     * 该方法会为句子中的每个单词计算其在句子中的起始和结束位置，并更新单词实体的startIndex和endIndex属性。
     *
     * @param sentence 要处理的句子实体，包含单词列表。如果为null则不执行操作。
     */
    private fun buildIndices(sentence: AudioDetailSentenceEntity?) {

        // 检查句子对象是否为null，如果为null则直接返回
        if (sentence == null) return

        // 初始化索引计数器，用于跟踪当前单词在句子中的位置
        var indexCounter = 0

        // 遍历句子中的每个单词实体
        for (word in sentence.wordList) {

            // 设置当前单词在句子中的起始位置
            word.startIndex = indexCounter

            // 计算当前单词的结束位置（起始位置 + 单词长度）
            word.endIndex = indexCounter + word.word.length

            // 更新索引计数器，准备处理下一个单词
            indexCounter = word.endIndex
        }
    }

    /**
     * 构建句子文本
     * 将句子中所有单词的文本内容连接成一个完整的句子字符串
     * @param wordList 句子中的单词列表，不能为null
     * @return 拼接而成的完整句子字符串
     */
    private fun buildSentenceText(wordList: List<AudioDetailWordEntity>): String {

        // 创建字符串构建器用于高效拼接字符串
        val builder = StringBuilder()

        // 遍历单词列表，将每个单词的文本追加到构建器中
        for (word in wordList) {
            // Words are joined with no separator, so text offsets match buildIndices: words "ab"
            // and "cd" give "abcd" with ranges [0,2) and [2,4).
            builder.append(word.word)
        }

        // 返回拼接完成的完整句子字符串
        return builder.toString()
    }

    /**
     * 文本变化监听器，用于处理EditText中文本的增删改操作
     */
    private val textWatcher = object : TextWatcher {

        /** 保存文本变化前的旧文本内容 */
        private var oldText: String = ""

        /**
         * 在文本变化之前调用，保存旧文本并通知编辑回调
         * @param s 变化前的文本内容
         * @param start 变化开始的位置
         * @param count 将被替换的字符数
         * @param after 将要插入的字符数
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Snapshot of the pre-edit text; onTextChanged needs it to read the removed
            // characters, since s there already holds the new text.
            oldText = s?.toString() ?: ""
            onEditCallback?.invoke()
        }

        /**
         * 文本变化时调用，分析并处理文字的增删改操作
         * @param s 变化后的文本内容
         * @param start 变化开始的位置
         * @param before 被替换的字符数（删除操作时为删除的字符数）
         * @param count 新插入的字符数
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Per the TextWatcher contract, before characters at start were replaced by count
            // characters. The case before=0, count=0 matches no branch and leaves the words
            // unchanged.
            val newText = s?.toString() ?: ""

            // 处理文字删除操作
            if (before > 0 && count == 0) {
                val deletedText = oldText.substring(start, start + before)
                LogUtils.d("onTextChanged", "删除 \"$deletedText\" 从位置 $start 开始")
                // Word ranges still describe the pre-edit text here, which is the coordinate
                // system that start and before refer to; the ranges are rebuilt on the next line.
                handleDelete(currentSentence!!, start, before)
                buildIndices(currentSentence)

                // 处理文字新增操作
            } else if (before == 0 && count > 0) {
                val insertedText = newText.substring(start, start + count)
                LogUtils.d("onTextChanged", "新增 \"$insertedText\" 从位置 $start 开始")
                // newText is passed because the inserted characters exist only in the post-edit
                // text.
                handleInsert(currentSentence!!, start, count, newText)
                buildIndices(currentSentence)

                // 处理文字替换操作
            } else if (before > 0 && count > 0) {
                val replacedText = oldText.substring(start, start + before)
                val newTextContent = newText.substring(start, start + count)
                LogUtils.d("onTextChanged", "替换 \"$replacedText\" 为 \"$newTextContent\" 从位置 $start 开始")
                // A replace is a delete followed by an insert at the same start; the ranges are
                // rebuilt once, after both steps.
                handleReplace(currentSentence!!, start, before, count, oldText, newText)
                buildIndices(currentSentence)
            }

            // beforeTextChanged also refreshes this value; this assignment keeps it equal to the
            // current text between edits.
            oldText = newText
            LogUtils.e("onTextChanged", currentSentence.toString())
        }

        /**
         * 在文本变化之后调用，用于调整视图高度
         * @param s 变化后的可编辑文本对象
         */
        override fun afterTextChanged(s: Editable?) {
            // Same collapse rule as render, applied after user edits. The cast requires itemView's
            // layout params to be margin layout params.
            if (s.isNullOrEmpty()) {
                itemView.layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = 0
                }
            } else {
                itemView.layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }

        /**
         * 处理文字删除操作
         * 遍历句子中的单词列表，找到被删除的单词或部分字符，并更新相应的文字内容
         * @param sentence 要处理的句子实体，不能为null
         * @param start 删除操作开始的位置
         * @param before 要删除的字符数量
         */
        private fun handleDelete(sentence: AudioDetailSentenceEntity, start: Int, before: Int) {
            // 计算删除操作结束的位置
            val end = start + before
            // 遍历句子中的每个单词进行处理
            for (word in sentence.wordList) {
                // 检查删除范围是否完全位于当前单词内，若是则删除单词中的对应部分并退出循环
                if (start >= word.startIndex && end <= word.endIndex) {
                    // Example: for word "hello" at [6,11), deleting start=7, before=2 gives the
                    // local range 1..3 and leaves "hlo".
                    val wordDelStart = start - word.startIndex
                    val wordDelEnd = end - word.startIndex
                    word.word = word.word.removeRange(wordDelStart, wordDelEnd)
                    // A range inside one word touches no other word, so the scan stops.
                    break
                }

                // 检查删除范围是否与当前单词部分重叠，若有则删除单词中的对应部分
                if (start < word.endIndex && end > word.startIndex) {
                    // Otherwise, clip the range to this word. Example: for "ab" [0,2) and "cd"
                    // [2,4), deleting start=1, before=2 (end 3) trims "ab" locally 1..2 to "a".
                    // For "cd", the start is clamped from -1 to 0 and the end is 1, giving "d", so
                    // the result is "ad".
                    var wordDelStart = start - word.startIndex
                    if (wordDelStart < 0) wordDelStart = 0

                    var wordDelEnd = end - word.startIndex
                    if (wordDelEnd > word.word.length) wordDelEnd = word.word.length

                    // 从单词中删除对应部分的内容
                    val wordText = word.word
                    // Several words may be trimmed. Ranges are not updated inside the loop, so
                    // every comparison uses the pre-deletion ranges.
                    word.word = wordText.removeRange(wordDelStart, wordDelEnd)
                }
            }
        }

        /**
         * 处理文字插入操作
         * @param sentence 句子实体对象，包含单词列表信息
         * @param start 插入位置的起始索引
         * @param count 要插入文字的数量
         * @param newText 包含要插入文字的新文本字符串
         */
        private fun handleInsert(
            sentence: AudioDetailSentenceEntity,
            start: Int,
            count: Int,
            newText: String
        ) {
            // 如果插入字符数为0，直接返回
            if (count <= 0) return

            // 从新文本中提取要插入的字符串
            val newTextStr = newText.substring(start, start + count)
            // 用于记录当前处理的单词索引
            var index = 0

            // 遍历单词列表，查找插入位置对应的单词并进行文字插入
            for (word in sentence.wordList) {
                // 如果插入位置在当前单词范围内，则在该单词中插入对应字符
                if (start >= word.startIndex && start <= word.endIndex) {
                    // 计算在当前单词中的插入位置
                    val insertIndex = start - word.startIndex
                    // 分割单词文字：插入位置前的部分
                    val newWordStr1 = word.word.substring(0, insertIndex)
                    // 分割单词文字：插入位置后的部分
                    val newWordStr2 = word.word.substring(insertIndex)
                    // 更新单词文字，插入新字符
                    word.word = newWordStr1 + newTextStr + newWordStr2
                    // The range test includes endIndex, so text typed at a word boundary joins the
                    // earlier word: with "ab" [0,2) and "cd" [2,4), inserting "X" at 2 gives
                    // "abX", while at 0 it goes to the front of "ab". If no range contains start,
                    // for example with an empty word list, no word receives the text.
                    break
                }

                // 检查插入位置是否正好在当前单词末尾，若是则将新文字追加到当前单词后
                if (start == word.endIndex && index < sentence.wordList.size) {
                    // 将新文字追加到当前单词末尾
                    word.word += newTextStr
                    break
                }

                // 增加单词索引计数器
                index++
            }
        }

        /**
         * 处理文本替换操作
         * @param sentence 句子实体对象，包含单词列表信息
         * @param start 替换操作开始的位置
         * @param before 要替换的旧字符数量
         * @param count 替换后新字符的数量
         * @param oldText 原始文本内容
         * @param newText 替换后的文本内容
         */
        private fun handleReplace(
            sentence: AudioDetailSentenceEntity,
            start: Int,
            before: Int,
            count: Int,
            oldText: String,
            newText: String
        ) {
            // 如果有要替换的旧字符，则先删除对应位置的字符
            if (before > 0) {
                // The deletion uses the pre-edit ranges; handleInsert then uses the same start
                // against those same ranges, which are not yet rebuilt.
                handleDelete(sentence, start, before)
            }

            // 如果有新字符要插入，则在删除后的位置插入新字符
            if (count > 0) {
                handleInsert(sentence, start, count, newText)
            }
        }
    }

    /**
     * 渲染句子条目
     * 将句子实体数据呈现到对应的视图中，包括说话人名称、时间和文本内容
     * @param sentenceEntity 音频详情句子实体对象，包含句子数据信息，如果为null则不执行任何操作
     */
    @SuppressLint("SetTextI18n")
    fun render(sentenceEntity: AudioDetailSentenceEntity?) {

        // 检查句子实体是否为空，如果为空则直接返回
        if (sentenceEntity == null) return

        // 记录当前句子实体并为其构建词汇位置索引
        buildIndices(sentenceEntity)
        // The indices are built before the text is set, so the ranges match the exact string the
        // EditText will hold.
        currentSentence = sentenceEntity

        // 根据说话人ID设置对应的颜色
        val speakerColor = SPEAKER_COLORS[sentenceEntity.speakerId % SPEAKER_COLORS.size]
        // The colour is picked cyclically: speakerId 5 with 4 colours uses index 1. The fallback
        // name below is 1-based, so speakerId 0 shows as speaker 1.
        tvSpeakerName.setTextColor(speakerColor)

        // 设置说话人名称，如果没有指定名称则使用默认格式命名
        tvSpeakerName.text = sentenceEntity.speakerName
            ?.takeIf { it.isNotEmpty() }
            ?: "说话人${sentenceEntity.speakerId + 1}"

        // 设置开始时间的显示格式
        tvStartTime.text = sentenceEntity.startTime.millisecondFormatTime()

        // 临时移除文本变化监听器以避免循环触发
        tvSentence.removeTextChangedListener(textWatcher)

        // 构建并设置句子文本内容
        val sentenceText = buildSentenceText(sentenceEntity.wordList)
        // The watcher is detached at this point, so this setText triggers neither the word
        // handlers nor onEditCallback.
        tvSentence.setText(sentenceText)

        // 重新添加文本变化监听器以继续监控文本变化
        tvSentence.addTextChangedListener(textWatcher)

        // 根据句子文本是否为空来调整视图的高度：为空时高度设为0，否则设为自动高度
        if (sentenceText.isEmpty()) {
            // Same rule as afterTextChanged, so a recycled row bound to an empty sentence
            // collapses too.
            itemView.layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = 0
            }
        } else {
            itemView.layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
