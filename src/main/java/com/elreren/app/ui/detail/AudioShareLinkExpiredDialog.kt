/*
 * A bottom dialog that lets the user pick how long a shared audio link stays valid. The
 * constructor fills a RecyclerView with four expiry options, separated by 1px grey lines, and
 * marks the option passed in as checked through the adapter's currentValue. Picking a row reports
 * it through onExpiredClick and then dismisses the dialog. The back button dismisses and then
 * calls onBackClick, while close only dismisses. At bind time the adapter pushes its selection
 * into each holder, and the holder uses it while rendering to show or hide the check mark.
 */
package com.elreren.app.ui.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.COLOR_THEME
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogAudioShareLinkExpiredBinding
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.BaseBottomDialog
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioShareLinkExpiredDialog(context: Context, expiredType: AudioShareLinkExpiredType) :
    BaseBottomDialog(context) {

    private val viewBinding = BottomDialogAudioShareLinkExpiredBinding.inflate(layoutInflater)
    /**
     * The caller sets this after construction; if it is null, back only closes the dialog.
     */
    var onBackClick: (() -> Unit)? = null
    /**
     * Receives the picked type before the dialog dismisses itself.
     */
    var onExpiredClick: ((AudioShareLinkExpiredType) -> Unit)? = null
    /**
     * This fixes the row order, with forever last.
     */
    private val listOfAudioShareLinkExpiredEntity: List<AudioShareLinkExpiredType> = listOf(
        AudioShareLinkExpiredType.sevenDay,
        AudioShareLinkExpiredType.thirtyDays,
        AudioShareLinkExpiredType.ninetyDays,
        AudioShareLinkExpiredType.forever,
    )
    private val adapter = AudioShareExpiredAdapter()

    init {
        setContentView(viewBinding.root)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter
        val color = Color.parseColor("#E0E0E0")
        // ColorDrawable reports an intrinsic height of -1, and DividerItemDecoration sizes each
        // gap from the intrinsic height, so this override gives the divider a real height of 1px.
        val drawable = object : ColorDrawable(color) { override fun getIntrinsicHeight(): Int = 1 }
        drawable.setBounds(0, 0, 0, 1) // 设置分割线样式，这里表示分割线高度为1像素
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(drawable)
        }
        viewBinding.recyclerView.addItemDecoration(itemDecoration)
        // Reports the picked type and then closes, so the check mark is never moved inside this
        // dialog.
        adapter.setOnItemClick { entity, i ->
            onExpiredClick?.invoke(entity)
            dismiss()
        }
        adapter.setItems(listOfAudioShareLinkExpiredEntity)
        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }
        // Dismisses first and then calls onBackClick, the opposite order from the back button in
        // the share-link dialog.
        viewBinding.ivBack.setOnSingleClickListener {
            dismiss()
            onBackClick?.invoke()
        }
        // Set last, after the items, because the setter calls notifyDataSetChanged and every row
        // then redraws with the check on expiredType instead of the default sevenDay.
        adapter.currentValue = expiredType
    }


    class AudioShareExpiredVH(itemView: View) :
        SimpleRecyclerViewHolder<AudioShareLinkExpiredType>(itemView) {
        /**
         * The adapter writes this before each bind, and render compares it with the entity to
         * decide on the check mark.
         */
        var currentValue: AudioShareLinkExpiredType = AudioShareLinkExpiredType.sevenDay
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val iconChecked: ImageView = itemView.findViewById(R.id.ic_checked)
        override fun render(entity: AudioShareLinkExpiredType) {
            // forever carries -1 days, so it gets a fixed label instead of a day count.
            if (entity == AudioShareLinkExpiredType.forever) {
                tvName.text = "永久有效"
            } else {
                val text = "${entity.getDays()} 天内有效"
                val spannableString = SpannableString(text)
                val foregroundColorSpan = ForegroundColorSpan(COLOR_THEME)
                val start = 0
                // The span covers only the number: thirtyDays gives "30 天内有效" with end 2, so only
                // "30" takes the theme colour.
                val end = "${entity.getDays()}".length
                spannableString.setSpan(
                    foregroundColorSpan,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvName.text = spannableString
            }
            if (currentValue == entity) {
                iconChecked.VISIBLE()
            } else {
                // INVISIBLE keeps the icon's space, so the row layout does not shift when the
                // selection moves.
                iconChecked.INVISIBLE()
            }
        }
    }

    class AudioShareExpiredAdapter :
        SimpleRecyclerViewAdapter<AudioShareLinkExpiredType, AudioShareExpiredVH>(
            R.layout.list_item_share_expired, AudioShareExpiredVH::class.java
        ) {
        /**
         * Any change to the selection rebinds every row, because both the old and the new checked
         * row must redraw.
         */
        @SuppressLint("NotifyDataSetChanged")
        var currentValue: AudioShareLinkExpiredType = AudioShareLinkExpiredType.sevenDay
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onBindSpecificViewHolder(
            holder: AudioShareExpiredVH,
            entity: AudioShareLinkExpiredType,
            position: Int
        ) {
            // Copied into the holder before the base bind, so any render triggered from there sees
            // the current selection.
            holder.currentValue = currentValue
            super.onBindSpecificViewHolder(holder, entity, position)
        }
    }

}
