/*
 * Displays body text checked against two lines, with an expand control, and a flow of tag chips.
 * setText decides whether the expand control and its bottom holder show by inspecting the text's
 * layout, waiting until the TextView has a size if needed. After the user taps expand, the
 * expanded state sticks and later setText calls show the full text. setTags rebuilds the tag views
 * on each call. Both setters post a requestLayout so the container measures again after the
 * changes.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.dp
import com.elreren.app.ext.setOnSingleClickListener

class ExpandableTextWithTagsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val contentText: TextView
    private val bottomHolder: View
    private val tagsFlowLayout: AudioTagsFlowLayout
    private val expandButton: View
    private val contentContainer: LinearLayout

    /**
     * Set only by the expand click; nothing in this class resets it, so the view stays expanded
     * for any later text.
     */
    private var isExpanded = false
    private var tags: List<String> = emptyList()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_expandable_text_with_tags, this, true)
        contentText = findViewById(R.id.tv_content)
        bottomHolder = findViewById(R.id.bottom_holder)
        tagsFlowLayout = findViewById(R.id.tags_container)
        expandButton = findViewById(R.id.expand_view)
        contentContainer = findViewById(R.id.content_container)

        expandButton.setOnSingleClickListener {
            isExpanded = true
            contentText.maxLines = Int.MAX_VALUE
            expandButton.GONE()
            bottomHolder.GONE()
        }
    }

    /**
     * 检查 TextView 文本是否超过指定行数
     * @param textView 要检查的 TextView
     * @param targetMaxLines 目标最大行数
     * @param callback 检查结果回调，true 表示文本超过指定行数
     */
    private fun checkTextViewOverflow(textView: TextView, targetMaxLines: Int, callback: (Boolean) -> Unit) {
        // 确保 TextView 已经完成布局
        if (textView.width == 0 || textView.height == 0) {
            // 如果 TextView 还没有尺寸，使用 ViewTreeObserver 等待布局完成
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so each pending check
                    // runs once even though later layouts happen.
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    doCheck(textView, targetMaxLines, callback)
                }
            })
        } else {
            // TextView 已经有尺寸，直接检查
            doCheck(textView, targetMaxLines, callback)
        }
    }

    private fun doCheck(textView: TextView, targetMaxLines: Int, callback: (Boolean) -> Unit) {
        val layout = textView.layout
        // A null layout means the text has not been laid out; it is treated as fitting, so the
        // expand control and holder are hidden.
        if (layout == null) {
            callback(false)
            return
        }

        val lineCount = layout.lineCount

        // Example: with targetMaxLines 2, a 3-line layout counts as overflow at once, while a
        // 2-line layout goes to the loop, which looks for a line shortened with an ellipsis.
        val isOverflow = if (lineCount > targetMaxLines) {
            true
        } else {
            val linesToCheck = kotlin.math.min(targetMaxLines, layout.lineCount)
            var hasOverflow = false

            for (i in 0 until linesToCheck) {
                if (layout.getEllipsisCount(i) > 0) {
                    hasOverflow = true
                    break
                }
            }
            // 处理最大行是1的特殊场景
            if(!hasOverflow && targetMaxLines == 1 && layout.getEllipsisCount(0) > 0)
                hasOverflow = true
            hasOverflow
        }

        callback(isOverflow)
    }

    private fun requestLayoutUpdate() {
        // Posting delays the request until after the current call returns, so it covers all
        // changes made in the setter.
        post{
            requestLayout()
        }
    }

    private fun updateTagsView() {
        // Clearing first means repeated setTags calls replace the chips instead of adding to them.
        tagsFlowLayout.removeAllViews()
        for(tag in tags) {
            val view = TextView(context).apply {
                text = tag
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setBackgroundResource(R.drawable.abc_bg_audio_tag)
                setTextColor(Color.parseColor("#999999"))

                setPadding(7.dp, 5.dp, 7.dp, 5.dp)
            }
            tagsFlowLayout.addView(view)
        }
    }

    fun setTags(tags: List<String>) {
        this.tags = tags
        // An empty list leaves the flow layout's visibility as it was; this method never hides it.
        if (tags.isNotEmpty()) {
            tagsFlowLayout.VISIBLE()
        }
        updateTagsView()
        requestLayoutUpdate()
    }

    fun setText(text: String) {
        // Empty text likewise never hides the TextView; it only gets an empty string.
        if(text.isNotEmpty()) {
            contentText.VISIBLE()
        }
        contentText.text = text

        // An expanded view skips the check and keeps the expand control hidden.
        if(isExpanded) {
            expandButton.GONE()
            bottomHolder.GONE()
            contentText.maxLines = Int.MAX_VALUE
        } else {
           // The callback may run right away or after the next layout pass, so the visibility
           // change can happen after this method returns.
           checkTextViewOverflow(contentText, 2) { isOverflow ->
                expandButton.visibility = if (isOverflow) VISIBLE else GONE
                bottomHolder.visibility = if (isOverflow) VISIBLE else GONE
            }
        }
        requestLayoutUpdate()
    }



}
