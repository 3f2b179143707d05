/*
 * A top bar that swaps between a back bar and a search bar by sliding them vertically. The clear
 * button is shown only while the search text is non-empty. The search button slides the search bar
 * down into place and opens the keyboard 200 ms later. The cancel button calls
 * onCancelSearchListener, empties the text and restores the back bar. Slide distances come from
 * measuredHeight, so they only work after the bar has been laid out.
 */
package com.solveza.meeting.ui.detail.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.elreren.app.R
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.utils.KeyboardUtils
import com.solveza.meeting.utils.LogUtils

class AudioDetailNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val backButton: ImageView
    val searchButton: ImageView
    var cancelSearchButton: TextView
    var editText: EditText
    /**
     * Invoked on cancel before the text is emptied and the bars are swapped.
     */
    var onCancelSearchListener: (()->Unit)? = null
    private val backBar: View
    private val searchBar: View
    private val clearButton:ImageView
    init {
        inflate(context, R.layout.audio_detail_nav_bar, this)
        backBar = findViewById(R.id.back_bar)
        searchBar = findViewById(R.id.search_bar)
        backButton = findViewById(R.id.back_button)
        searchButton = findViewById(R.id.search_button)
        cancelSearchButton = findViewById(R.id.tv_cancel_search)
        editText = findViewById(R.id.edit_search)
        clearButton = findViewById(R.id.clear_button)
        // Starts hidden because the field starts empty; the text watcher takes over from here.
        clearButton.INVISIBLE()
        editText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps the clear button's visibility in step with whether the field has any text.
                if (s.isNullOrEmpty()) {
                    clearButton.INVISIBLE()
                } else {
                    clearButton.VISIBLE()
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        clearButton.setOnSingleClickListener {
            // Clearing fires onTextChanged with empty text, which hides the clear button again.
            editText.text.clear()
            editText.requestFocus()
            this.postDelayed( {
                KeyboardUtils.showSoftKeyboard(context, editText)
            }, 200)
        }
        searchButton.setOnSingleClickListener {
            LogUtils.i("cancelSearchButton", "searchButton 》》》")
            searchBar.VISIBLE()
            backBar.INVISIBLE()
            // The search bar is first placed one full bar height above its slot, so the animation
            // in showSearchBar slides it down to 0.
            searchBar.translationY = - measuredHeight * 1.0f
            showSearchBar()
        }
        cancelSearchButton.setOnSingleClickListener {
            LogUtils.i("cancelSearchButton", "cancelSearchButton 》》》")
            onCancelSearchListener?.invoke()
            // Emptying the text also fires the watcher, which hides the clear button.
            editText.setText("")
            // The search bar goes invisible right away, so its upward slide in hideSearchBar is
            // not visible; only the back bar sliding back to 0 is seen.
            searchBar.INVISIBLE()
            backBar.VISIBLE()
            hideSearchBar()
        }
        // 初始状态设置
        backBar.VISIBLE()
        searchBar.INVISIBLE()
    }
    // 隐藏搜索栏，显示返回栏
    private fun hideSearchBar() {
        backBar.animate().translationY(0f).start()
        searchBar.animate().translationY(-measuredHeight * 1.0f).start()
        KeyboardUtils.hideSoftKeyboard(context,editText)
    }
    // 显示搜索栏，隐藏返回栏
    private fun showSearchBar() {
        // The back bar is moved up by the full bar height, out of view, while the search bar moves
        // to 0.
        backBar.animate().translationY(- measuredHeight * 1.0f).start()
        searchBar.animate().translationY(0f).start()
        this.postDelayed( {
            KeyboardUtils.showSoftKeyboard(context, editText)
        }, 200)
    }
}
