/*
 * Shows a bottom-anchored dialog that lists the four share-link expiry choices and marks the one
 * passed in with a check icon. The dialog hands the fixed list to the adapter, then sets the
 * adapter's selected value, which triggers a full rebind. During each bind, the adapter copies
 * that value into the view holder before the holder renders its row. Tapping a row reports the
 * choice through onExpiredClick and dismisses the dialog, the back button dismisses and then calls
 * onBackClick, and the close button only dismisses.
 */
package com.elreren.app.ui.detail.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration

import com.elreren.app.COLOR_THEME
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogAudioShareLinkExpiredBinding
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioShareLinkExpiredDialog(context: Context, expiredType: AudioShareLinkExpiredType) : Dialog(context) {
    private val adapter = AudioShareExpiredAdapter()
    /**
     * The rows appear in this order, so a row's position matches its index in this list.
     */
    private val listOfAudioShareLinkExpiredEntity = listOf(
        AudioShareLinkExpiredType.sevenDay,
        AudioShareLinkExpiredType.thirtyDays,
        AudioShareLinkExpiredType.ninetyDays,
        AudioShareLinkExpiredType.forever,
    )
    private val viewBinding = BottomDialogAudioShareLinkExpiredBinding.inflate(layoutInflater)

    var onBackClick: (() -> Unit)? = null
    var onExpiredClick: ((AudioShareLinkExpiredType) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.let {
            val windowParams = it.attributes
            windowParams.gravity = Gravity.BOTTOM
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            windowParams.windowAnimations = R.style.BottomDialog
            windowParams?.dimAmount = 0.5f
            // A ColorDrawable with no color set is transparent, so only the inflated layout's own
            // background shows.
            it.setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // ColorDrawable reports an intrinsic height of -1, and DividerItemDecoration sizes
            // each divider from the intrinsic height, so the override is what gives the divider
            // its 1px height.
            setDrawable(object : ColorDrawable(Color.parseColor("#E0E0E0")) { override fun getIntrinsicHeight(): Int = 1 }.apply {
                setBounds(0, 0, 0, 1)
            })
        })
        // The row position is ignored, and the choice is reported before the dialog closes.
        adapter.onItemClick = { entity, _ ->
            onExpiredClick?.invoke(entity)
            dismiss()
        }
        adapter.setItems(listOfAudioShareLinkExpiredEntity)
        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }
        // The dialog is dismissed before onBackClick runs, unlike a row tap, where the callback
        // runs first.
        viewBinding.ivBack.setOnSingleClickListener {
            dismiss()
            onBackClick?.invoke()
        }
        // This is assigned after setItems so that the setter's rebind puts the check on the row
        // matching expiredType.
        adapter.currentValue = expiredType
    }

    class AudioShareExpiredAdapter : SimpleRecyclerViewAdapter<AudioShareLinkExpiredType, AudioShareExpiredVH>(
        R.layout.list_item_share_expired, AudioShareExpiredVH::class.java
    ) {
        /**
         * The setter rebinds every row, because changing the selection can clear one check and set
         * another.
         */
        var currentValue = AudioShareLinkExpiredType.sevenDay
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onBindSpecificViewHolder(
            holder: AudioShareExpiredVH,
            entity: AudioShareLinkExpiredType,
            position: Int,
        ) {
            // The selection is given to the holder before the base bind runs, so the row is drawn
            // against the current value.
            holder.currentValue = currentValue
            super.onBindSpecificViewHolder(holder, entity, position)
        }
    }

    class AudioShareExpiredVH(itemView: View) : SimpleRecyclerViewHolder<AudioShareLinkExpiredType>(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val iconChecked: ImageView = itemView.findViewById(R.id.ic_checked)
        var currentValue = AudioShareLinkExpiredType.sevenDay

        override fun render(entity: AudioShareLinkExpiredType) {
            // forever has days of -1, so it gets a fixed label instead of a day count.
            if (entity == AudioShareLinkExpiredType.forever) {
                tvName.text = "永久有效"
            } else {
                val text = "${entity.days} 天内有效"
                val spannableString = SpannableString(text)
                // Only the digits are tinted, for example 30 gives "30 天内有效" with characters 0 to
                // 2 in COLOR_THEME.
                spannableString.setSpan(ForegroundColorSpan(COLOR_THEME), 0, entity.days.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvName.text = spannableString
            }
            // Exactly one row is checked, because the enum values are distinct.
            if (currentValue == entity) {
                iconChecked.VISIBLE()
            } else {
                iconChecked.INVISIBLE()
            }
        }
    }
}
