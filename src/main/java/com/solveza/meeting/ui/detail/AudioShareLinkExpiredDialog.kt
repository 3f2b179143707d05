/*
 * Bottom sheet that lets the user pick how long a shared audio link stays valid, from a fixed list
 * of four choices. The constructor's type goes to the nested adapter, which rebinds every row so
 * that the nested holder shows the check icon only on that entry. Picking a row reports it through
 * onExpiredClick and then closes the sheet. The back icon closes first and then calls onBackClick,
 * while the close icon only dismisses. Both callbacks are read at click time, so they can be
 * assigned after construction.
 */
package com.solveza.meeting.ui.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogAudioShareLinkExpiredBinding
import com.solveza.meeting.COLOR_THEME
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.BaseBottomDialog
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

/**
 * 有效期选择弹窗
 */
class AudioShareLinkExpiredDialog(context: Context, expiredType: AudioShareLinkExpiredType) :
    BaseBottomDialog(context) {
    // UI
    private val viewBinding = BottomDialogAudioShareLinkExpiredBinding.inflate(layoutInflater)
    private val adapter = AudioShareExpiredAdapter()
    /**
     * Display order of the rows; the adapter shows exactly these four entries.
     */
    private val listOfAudioShareLinkExpiredEntity = listOf(
        AudioShareLinkExpiredType.sevenDay,
        AudioShareLinkExpiredType.thirtyDays,
        AudioShareLinkExpiredType.ninetyDays,
        AudioShareLinkExpiredType.forever
    )
    var onExpiredClick: ((AudioShareLinkExpiredType) -> Unit)? = null
    var onBackClick: (() -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter
        // 分割线
        val drawable = object : ColorDrawable(Color.parseColor("#E0E0E0")) {
            // A ColorDrawable reports -1 as its intrinsic height, which would leave
            // DividerItemDecoration with no line thickness, so the height is forced to one pixel.
            override fun getIntrinsicHeight(): Int = 1
        }
        drawable.setBounds(0, 0, 0, 1)
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(drawable)
        viewBinding.recyclerView.addItemDecoration(divider)
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        adapter.setOnItemClick { entity, _ ->
            onExpiredClick?.invoke(entity)
            dismiss()
        }
        adapter.setItems(listOfAudioShareLinkExpiredEntity)
        viewBinding.ivClose.setOnSingleClickListener { dismiss() }
        viewBinding.ivBack.setOnSingleClickListener {
            dismiss()
            onBackClick?.invoke()
        }
        // Applied after setItems; its notifyDataSetChanged makes any rows already bound redraw
        // their check icon for the initial type.
        adapter.setCurrentValue(expiredType)
    }

    class AudioShareExpiredAdapter :
        SimpleRecyclerViewAdapter<AudioShareLinkExpiredType, AudioShareExpiredVH>(
            R.layout.list_item_share_expired,
            AudioShareExpiredVH::class.java
        ) {

        /**
         * Stays sevenDay until the dialog passes in the initial type.
         */
        private var currentValue = AudioShareLinkExpiredType.sevenDay
        fun getCurrentValue(): AudioShareLinkExpiredType {
            return currentValue
        }

        override fun onBindSpecificViewHolder(
            holder: AudioShareExpiredVH,
            entity: AudioShareLinkExpiredType,
            position: Int,
        ) {
            // The holder gets the selection before the base bind runs, so a render triggered from
            // there compares against the current choice and not a value left over from a recycled
            // row.
            holder.setCurrentValue(currentValue)
            super.onBindSpecificViewHolder(holder, entity, position)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setCurrentValue(value: AudioShareLinkExpiredType) {
            currentValue = value
            notifyDataSetChanged()
        }


    }

    class AudioShareExpiredVH(itemView: View) :
        SimpleRecyclerViewHolder<AudioShareLinkExpiredType>(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val iconChecked: ImageView = itemView.findViewById(R.id.ic_checked)
        /**
         * Copy of the adapter's selection, overwritten on every bind.
         */
        private var currentValue = AudioShareLinkExpiredType.sevenDay

        fun setCurrentValue(
            currentValue: AudioShareLinkExpiredType,
        ) {
            this.currentValue = currentValue
        }

        override fun render(entity: AudioShareLinkExpiredType) {
            if (entity == AudioShareLinkExpiredType.forever) {
                tvName.text = "永久有效"
            } else {
                // forever has days -1 and is handled above, so only positive day counts reach this
                // branch.
                val days = entity.days
                val text = "${days} 天内有效"
                val spannableString = SpannableString(text)
                // Only the number is tinted: for thirtyDays the text is "30 天内有效" and the span
                // covers indices 0 to 2, which is "30".
                spannableString.setSpan(
                    ForegroundColorSpan(COLOR_THEME),
                    0,
                    days.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvName.text = spannableString
            }

            // Enum constants compare by identity, so exactly one of the four rows shows the icon.
            if (currentValue == entity) {
                iconChecked.VISIBLE()
            } else iconChecked.INVISIBLE()
        }
    }
}
