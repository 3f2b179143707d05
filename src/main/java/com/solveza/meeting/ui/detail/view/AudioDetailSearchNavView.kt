/*
 * Shows a one-based "current / total" counter over a list of search results and lets the user step
 * through them with previous and next buttons. setSearchResult loads a new list and resets to the
 * first entry. Each button press moves a shared zero-based index, updates the counter text,
 * reports the new index through onSearchIndexChangedListener and then refreshes which buttons are
 * enabled.
 */
package com.solveza.meeting.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioDetailSearchResultEntity

class AudioDetailSearchNavView @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle){

    private var totalCount: Int = 0
    /**
     * Zero-based position; the counter shows it plus one, so index 0 displays "1".
     */
    private var currentIndex: Int = 0

    private val tvCurrent : TextView
    private val tvTotal : TextView
    private val preButton : ImageView
    private val nextButton : ImageView

    /**
     * Receives the zero-based index on every step, and also on the reset to 0 when a non-empty
     * list is loaded.
     */
    var onSearchIndexChangedListener : ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL

        View.inflate(context, R.layout.audio_detail_search_nav, this)
        tvCurrent = findViewById(R.id.tv_current)
        tvTotal = findViewById(R.id.tv_total)
        preButton = findViewById(R.id.previous_button)
        nextButton = findViewById(R.id.next_button)

        preButton.setOnSingleClickListener {
            if(currentIndex - 1 < 0) return@setOnSingleClickListener
            currentIndex--
            tvCurrent.text = "${currentIndex + 1}"
            onSearchIndexChangedListener?.invoke(currentIndex)
            checkButtonEnable()
        }

        nextButton.setOnSingleClickListener {
            if(currentIndex + 1 > totalCount) return@setOnSingleClickListener
            currentIndex++
            tvCurrent.text = "${currentIndex + 1}"
            onSearchIndexChangedListener?.invoke(currentIndex)
            checkButtonEnable()
        }
    }

    /**
     * With three results, index 0 disables previous and index 2 disables next, while index 1
     * enables both.
     */
    private fun checkButtonEnable(){
        preButton.isEnabled = currentIndex != 0
        nextButton.isEnabled = currentIndex != totalCount -1
    }

    @SuppressLint("SetTextI18n")
    fun setSearchResult(list : List<AudioDetailSearchResultEntity>){
        this.totalCount = list.size
        // An empty list shows 0 / 0 and does not call the listener, because there is no result to
        // jump to.
        if(totalCount == 0){
            currentIndex = 0
            this.tvCurrent.text = "0"
            this.tvTotal.text = "0"
        }else{
            currentIndex = 0
            this.tvCurrent.text = "1"
            this.tvTotal.text = "$totalCount"
            onSearchIndexChangedListener?.invoke(currentIndex)
        }
        checkButtonEnable()
    }

}
