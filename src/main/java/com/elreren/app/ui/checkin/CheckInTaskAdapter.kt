/*
 * Binds a row of check-in day cells, picking one of three registered layouts for each entity from
 * its check-in and today flags. All three holder types share DayViewHolder's view lookups and
 * render logic. Each cell's width is set to a seventh of the screen width minus spacing. Only the
 * today cell forwards clicks to onTodayClick.
 */
package com.elreren.app.ui.checkin

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.getDp
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.CheckInTaskEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder
import com.elreren.app.view.recyclerview.TCRecyclerViewAdapter

class CheckInTaskAdapter : TCRecyclerViewAdapter() {
    companion object {
        private const val TYPE_YESTERDAY = 1
        private const val TYPE_TODAY = 2
        private const val TYPE_TOMORROW = 3
    }

    var onTodayClick: (() -> Unit)? = null

    init {
        register(TYPE_YESTERDAY, R.layout.list_item_checkin_yesterday, LastDayViewHolder::class.java)
        register(TYPE_TODAY, R.layout.list_item_checkin_today, TodayViewHolder::class.java)
        register(TYPE_TOMORROW, R.layout.list_item_checkin_tomorrow, TomorrowViewHolder::class.java)
    }

    override fun getNormalItemViewType(position: Int): Int {
        // The list must hold only CheckInTaskEntity items, or this cast throws.
        val entity = listData[position] as CheckInTaskEntity
        // isCheckIn is tested first, so an entity that is both checked in and today gets the
        // yesterday layout and no click listener.
        return when {
            entity.isCheckIn -> TYPE_YESTERDAY
            entity.isToday -> TYPE_TODAY
            else -> TYPE_TOMORROW
        }
    }

    override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = listData[position] as CheckInTaskEntity
        if (holder is DayViewHolder) {
            holder.render(entity)
        }
        // Seven day cells share the screen width minus the spacing
        holder.itemView.let {
            val lp = it.layoutParams
            // Integer arithmetic: if 4.getDp() were 12 and 12.getDp() were 36, a 1080 width gives
            // (1080 - 96 - 36) / 7 = 948 / 7 = 135, with the remainder dropped.
            lp.width = (SCREEN_WIDTH - 4.getDp() * 8 - 12.getDp()) / 7
            it.layoutParams = lp
        }
        // A holder's type is fixed by its view type, so recycled holders of the other two types
        // never receive this listener.
        if (holder is TodayViewHolder) {
            holder.itemView.setOnSingleClickListener {
                onTodayClick?.invoke()
            }
        }
    }

    /**
     * Open so that the three subclasses share these lookups; every registered layout must contain
     * all four ids.
     */
    open class DayViewHolder(itemView: View) : SimpleRecyclerViewHolder<CheckInTaskEntity>(itemView) {
        private val badgeView: View
        private val badgeLabel: TextView
        private val tvContinuous: TextView
        private val iconMark: ImageView
        init {
            badgeView = itemView.findViewById(R.id.layout_badge)
            badgeLabel = itemView.findViewById(R.id.tv_badge)
            tvContinuous = itemView.findViewById(R.id.tv_continuous)
            iconMark = itemView.findViewById(R.id.icon_mark)
        }

        @SuppressLint("SetTextI18n")
        override fun render(entity: CheckInTaskEntity) {
            // INVISIBLE rather than hidden-and-collapsed keeps the cell's space, so cells with and
            // without a badge stay aligned.
            if (entity.isContinuous()) {
                tvContinuous.VISIBLE()
                badgeView.VISIBLE()
                // For example, a reward of 2 gives a label that starts with "+2".
                badgeLabel.text = "+" + entity.reward + "小时"
            } else {
                tvContinuous.INVISIBLE()
                badgeView.INVISIBLE()
            }
            // The gray icon for checked-in days wins even when the day is also continuous;
            // otherwise pink marks a continuous day and purple any other day.
            if (entity.isCheckIn) {
                iconMark.setImageResource(R.drawable.checkin_em_gray)
            } else if (entity.isContinuous()) {
                iconMark.setImageResource(R.drawable.checkin_em_pink)
            } else {
                iconMark.setImageResource(R.drawable.checkin_em_purple)
            }
        }
    }

    /**
     * Adds no behavior; the subclass exists so each registered layout has its own holder class.
     */
    class TomorrowViewHolder(itemView: View) : DayViewHolder(itemView) {
        override fun render(entity: CheckInTaskEntity) {
            super.render(entity)
        }
    }

    /**
     * onBindNormalViewHolder checks for this class when it attaches the today click listener.
     */
    class TodayViewHolder(itemView: View) : DayViewHolder(itemView) {
        override fun render(entity: CheckInTaskEntity) {
            super.render(entity)
        }
    }

    class LastDayViewHolder(itemView: View) : DayViewHolder(itemView) {
        override fun render(entity: CheckInTaskEntity) {
            super.render(entity)
        }
    }
}
