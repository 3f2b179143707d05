/*
 * Steps a zero-based position through a list of search results with previous and next buttons,
 * showing it one-based next to the total. The layout is inflated into this vertical LinearLayout
 * in init, where both click handlers are also attached. setSearchResult must run first to set the
 * count and return to the first result. Each click then moves the index by one, updates the label,
 * reports the new index to onSearchIndexChangedListener and refreshes which buttons are enabled.
 */
package com.elreren.app.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailSearchResultEntity

class AudioDetailSearchNavView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr){

    private val tvCurrent: TextView
    private val tvTotal: TextView
    private val preButton: ImageView
    private val nextButton: ImageView

    /**
     * Receives the zero-based index, while the label shows that index plus one.
     */
    var onSearchIndexChangedListener: ((index: Int) -> Unit)? = null

    /**
     * Zero-based. The label shows currentIndex+1, so index 2 is displayed as "3".
     */
    private var currentIndex = 0
    private var totalCount = 0

    init {
        orientation = VERTICAL
        val view = View.inflate(context, R.layout.audio_detail_search_nav, this)

        tvCurrent = view.findViewById(R.id.tv_current)
        tvTotal = view.findViewById(R.id.tv_total)
        preButton = view.findViewById(R.id.previous_button)
        nextButton = view.findViewById(R.id.next_button)

        preButton.setOnSingleClickListener {
            // Stops at the first result so the index never goes below zero.
            if (currentIndex -1 < 0) {
                return@setOnSingleClickListener
            }
            currentIndex -= 1
            tvCurrent.text = "${currentIndex+1}"
            onSearchIndexChangedListener?.invoke(currentIndex)
            checkButtonEnable()
        }
        nextButton.setOnSingleClickListener {
            if (currentIndex +1 > totalCount) {
                return@setOnSingleClickListener
            }
            currentIndex += 1
            tvCurrent.text = "${currentIndex+1}"
            onSearchIndexChangedListener?.invoke(currentIndex)
            checkButtonEnable()
        }
    }

    /**
     * With 3 results, index 0 disables previous and index 2 disables next. Any index in between
     * enables both.
     */
    private fun checkButtonEnable() {
        preButton.isEnabled = currentIndex !=0
        nextButton.isEnabled = currentIndex !=(totalCount-1)
    }

    @SuppressLint("SetTextI18n")
    fun setSearchResult(list: List<AudioDetailSearchResultEntity>) {
        totalCount = list.size

        // An empty list resets the index and sets both labels to "0", and does not notify the
        // listener.
        if (totalCount==0) {
            currentIndex = 0
            tvCurrent.text = "0"
            tvTotal.text = "0"
        } else {
            // Every new result list starts again at the first result, which is labelled "1".
            currentIndex = 0
            tvCurrent.text = "1"
            tvTotal.text = "$totalCount"

            onSearchIndexChangedListener?.invoke(currentIndex)
        }
        // Runs in both branches so the buttons match the new count.
        checkButtonEnable()
    }

}
