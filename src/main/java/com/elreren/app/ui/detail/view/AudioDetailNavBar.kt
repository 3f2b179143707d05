/*
 * Stacks a back bar and a search bar in one FrameLayout and switches between them with vertical
 * slide animations. The search button opens the search bar only when detailEntity's state is
 * "success"; otherwise it shows a toast. Cancelling calls onCancelSearchListener, clears the query
 * and brings the back bar back. A text watcher shows the clear button only while the query is
 * non-empty. The soft keyboard is requested 200 ms after search opens or the query is cleared.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.elreren.app.databinding.AudioDetailNavBarBinding
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.view.Toasty

class AudioDetailNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = AudioDetailNavBarBinding.inflate(LayoutInflater.from(context), this, true)

    // Callback for when search is cancelled
    var onCancelSearchListener: (() -> Unit)? = null

    // Detail entity reference
    var detailEntity: AudioDetailEntity? = null

    val backButton: ImageView get() = binding.backButton

    val searchButton: ImageView get() = binding.searchButton

    val moreButton: ImageView get() = binding.moreButton

    val cancelSearchButton: TextView get() = binding.tvCancelSearch

    val editText: EditText get() = binding.editSearch

    private val backBar: View get() = binding.backBar

    private val searchBar: View get() = binding.searchBar

    val copyButton: ImageView get() = binding.copyButton

    val editButton: ImageView get() = binding.editButton

    val shareButton: ImageView get() = binding.shareButton

    private val clearButton: ImageView get() = binding.clearButton

    init {
        clearButton.INVISIBLE()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    clearButton.INVISIBLE()
                } else {
                    clearButton.VISIBLE()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        clearButton.setOnSingleClickListener {
            // Clearing fires onTextChanged with empty text, which hides the clear button again.
            editText.text.clear()
            editText.requestFocus()
            postDelayed({
                KeyboardUtils.showSoftKeyboard(context, editText)
            }, 200)
        }

        searchButton.setOnSingleClickListener {
            // A null detailEntity also fails this check, so search stays locked until an entity
            // with state "success" is set.
            if(detailEntity?.state != "success"){
                Toasty.show("精准转写完成后可用")
                return@setOnSingleClickListener
            }
            binding.searchBar.VISIBLE()
            binding.backBar.INVISIBLE()
            // Placing the search bar one bar height above its rest position lets showSearchBar
            // animate it down to 0. Before the first measure, measuredHeight is 0 and there is no
            // slide.
            binding.searchBar.translationY = -measuredHeight * 1.0F
            showSearchBar()
        }

        cancelSearchButton.setOnSingleClickListener {
            // The listener runs before the query is emptied, so it can still read the old text.
            onCancelSearchListener?.invoke()
            binding.editSearch.setText("")
            binding.searchBar.INVISIBLE()
            binding.backBar.VISIBLE()
            hideSearchBar()
        }

        binding.backBar.VISIBLE()
        binding.searchBar.INVISIBLE()
    }

    private fun hideSearchBar() {
        backBar.animate().translationY(0F).start()
        // Reverses showSearchBar by moving the search bar up a full bar height, and closes the
        // keyboard without delay.
        searchBar.animate().translationY(-measuredHeight * 1.0F).start()
        KeyboardUtils.hideSoftKeyboard(context, editText)
    }

    private fun showSearchBar() {
        backBar.animate().translationY(-measuredHeight * 1.0F).start()
        searchBar.animate().translationY(0F).start()
        postDelayed({
            KeyboardUtils.showSoftKeyboard(context, editText)
        }, 200)
    }

}
