/*
 * Shows a text block limited to two lines with an expand control under it, plus a row of tag chips
 * in an AudioTagsFlowLayout. setText fills in the text and, until the user expands it, asks
 * checkTextViewOverflow whether the text is cut off. The expand control and bottomHolder are shown
 * only when it is. Overflow can be read only once the TextView has a Layout, so the check waits
 * for a layout pass if the view has no size yet. Tapping expand sets isExpanded, which later
 * setText calls respect.
 */
package com.solveza.meeting.ui.detail.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.getDp
import com.solveza.meeting.ext.setOnSingleClickListener

class ExpandableTextWithTagsLayout @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0):FrameLayout(context,attrs,defStyleAttr) {

    private val contentText:TextView

    private val bottomHolder:View

    private val tagsFlowLayout:AudioTagsFlowLayout

    private val expandButton:View

    private val contentContainer:LinearLayout

    private var tags:List<String> = listOf()

    /**
     * Becomes true on the expand click. After that, setText keeps all lines visible and skips the
     * overflow check.
     */
    private var isExpanded = false

    init {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.layout_expandable_text_with_tags,this,true)
        contentText = v.findViewById(R.id.tv_content) as TextView
        bottomHolder = v.findViewById(R.id.bottom_holder)
        tagsFlowLayout = v.findViewById(R.id.tags_container)
        expandButton = v.findViewById(R.id.expand_view)
        contentContainer = v.findViewById(R.id.content_container)


        expandButton.setOnSingleClickListener {
            isExpanded = true
            contentText.maxLines = Int.MAX_VALUE
            expandButton.GONE()
            bottomHolder.GONE()
        }
    }

    private fun checkTextViewOverflow(textView: TextView, maxLines: Int, callback: (Boolean) -> Unit) {
        // A zero size means the view has not been laid out yet, so its Layout may be missing. The
        // listener removes itself, so the check runs once, on the next layout pass.
        if (textView.width == 0 || textView.height == 0) {
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    doCheck(textView, maxLines, callback)
                }
            })
        } else {
            doCheck(textView, maxLines, callback)
        }
    }

    // 文本超过 maxLines 行或可见行中有省略时视为溢出
    private fun doCheck(textView: TextView, maxLines: Int, callback: (Boolean) -> Unit) {
        // Without a Layout the text counts as not overflowing, which hides the expand control.
        val layout = textView.layout ?: return callback(false)
        var isEllipsized = layout.lineCount > maxLines || (0 until minOf(maxLines, layout.lineCount)).any {
            layout.getEllipsisCount(it) > 0
        }
        if(maxLines == 1){
            isEllipsized = isEllipsized || layout.getEllipsisCount(0) > 0
        }
        callback(isEllipsized)
    }

    private fun requestLayoutUpdate(){
        // Posting runs requestLayout on a later main-thread message rather than inside the current
        // call.
        post {
            requestLayout()
        }
    }

    private fun updateTagsView(){
        // Chips are rebuilt from scratch, so repeated setTags calls don't pile up views.
        tagsFlowLayout.removeAllViews()
        tags.forEach {
            val tv = TextView(context)
            tv.text = it
            tv.textSize = 14f
            tv.setBackgroundResource(R.drawable.abc_bg_audio_tag)
            tv.setTextColor(Color.parseColor("#999999"))
            tv.setPadding(7.getDp(), 5.getDp(), 7.getDp(), 5.getDp())
            tagsFlowLayout.addView(tv)
        }
    }

    fun setTags(tags:List<String>){
        this.tags = tags
        // An empty list leaves the flow layout's visibility unchanged, though its children are
        // still cleared.
        if(tags.isNotEmpty()){
            tagsFlowLayout.VISIBLE()
        }
        updateTagsView()
        requestLayoutUpdate()
    }

    fun setText(text:String){
        if(text.isNotEmpty()){
            contentText.VISIBLE()
        }
        contentText.text = text
        if(isExpanded){
            expandButton.GONE()
            bottomHolder.GONE()
            contentText.maxLines = Int.MAX_VALUE
        }else{
            // Overflow is measured against 2 lines. The callback shows or hides the expand control
            // and bottomHolder together.
            checkTextViewOverflow(contentText,2) {
                expandButton.visibility = if (it) View.VISIBLE else View.GONE
                bottomHolder.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        requestLayoutUpdate()
    }

}
