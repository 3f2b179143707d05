/*
 * Binds note entities into list rows, each showing a time, the content, a menu icon and an expand
 * toggle. Collapsed rows clip the content to 4 lines. Expanding a row flips the entity's
 * isExpanded flag and rebinds that row. The menu icon vibrates and opens a popup menu with edit
 * and delete actions, and a double tap anywhere on the row also edits. Editing and deleting are
 * left to the editBlock and deleteBlock callbacks; delete runs only after a confirmation dialog.
 */
package com.elreren.app.ui.easynote

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elreren.app.COLOR_ERROR
import com.elreren.app.R
import com.elreren.app.http.entity.EasyNoteEntity
import com.elreren.app.utils.VibrationUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.IconTextCompoundView
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class EasyNoteListAdapter: SimpleRecyclerViewAdapter<EasyNoteEntity, EasyNoteListAdapter.ViewHolder>(R.layout.list_item_easy_note, ViewHolder::class.java) {
    var editBlock: ((EasyNoteEntity) -> Unit)? = null
    var deleteBlock: ((EasyNoteEntity, Int) -> Unit)? = null
    class ViewHolder(itemView: View): SimpleRecyclerViewHolder<EasyNoteEntity>(itemView) {
        val itcTime: IconTextCompoundView = itemView.findViewById(R.id.itc_time)
        val iconMenu: ImageView = itemView.findViewById(R.id.icon_menu)
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        val itcExpand: IconTextCompoundView = itemView.findViewById(R.id.itc_expand)
        /**
         * The row's state comes wholly from the entity, so a rebind after the flag is toggled
         * redraws the row with either the full text or at most 4 lines.
         */
        override fun render(entity: EasyNoteEntity) {
            itcTime.text = entity.addTime ?: ""
            tvContent.text = entity.noteContent
            if (entity.isExpanded) {
                tvContent.maxLines = Int.MAX_VALUE
                itcExpand.text = "收起"
                itcExpand.imageView.rotation = 180f
            } else {
                tvContent.maxLines = 4
                itcExpand.text = "展开"
                itcExpand.imageView.rotation = 0f
            }
            // lineCount is read only after the text has been laid out, so the check is posted to
            // run later rather than called here.
            tvContent.post { updateExpandVisibility(this) }
        }
        companion object {
            private fun updateExpandVisibility(holder: ViewHolder) {
                val lineCount = holder.tvContent.lineCount
                // The toggle is shown only when the text has more than 4 lines; shorter notes have
                // nothing to expand.
                holder.itcExpand.visibility = if (lineCount > 4) View.VISIBLE else View.GONE
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: EasyNoteEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Each listener captures the position from bind time, and this same position is passed on
        // to notifyItemChanged and deleteBlock.
        holder.itcExpand.setOnClickListener { v -> toggleExpand(entity, this, position, v) }
        holder.iconMenu.setOnClickListener { v -> showMenu(entity, this, position, v) }
        // A new detector is made on every bind so that it refers to the entity now bound to this
        // holder.
        val gesture = GestureDetector(holder.itemView.context, object: GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                editBlock?.invoke(entity)
                return super.onDoubleTap(e)
            }
        })
        holder.itemView.setOnTouchListener { v, event -> onTouchForward(gesture, v, event) }
    }
    companion object {
        @JvmStatic
        fun toggleExpand(entity: EasyNoteEntity, adapter: EasyNoteListAdapter, position: Int, v: View) {
            entity.isExpanded = !entity.isExpanded
            adapter.notifyItemChanged(position)
        }
        @JvmStatic
        fun showMenu(entity: EasyNoteEntity, adapter: EasyNoteListAdapter, position: Int, v: View) {
            val context = v.context
            VibrationUtils.vibrate(context)
            // The returned popup's editBlock and deleteBlock each dismiss it first and then act.
            val pop = EasyNoteMenuPop.show(v)
            pop.editBlock = {
                pop.dismiss()
                adapter.editBlock?.invoke(entity)
            }
            pop.deleteBlock = {
                pop.dismiss()
                CustomDialog(context)
                    .setDialogTitle("确定删除笔记？")
                    .setDialogMessage("笔记删除后不可恢复，确定删除？")
                    .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                    .setConfirmButtonTextColor(COLOR_ERROR)
                    .setConfirmButton("确定删除") {
                        it.dismiss()
                        // The item is not removed here. deleteBlock receives the entity and its
                        // bind-time position so the caller can carry out the removal.
                        adapter.deleteBlock?.invoke(entity, position)
                    }
                    .show()
            }
        }
        /**
         * Returning true claims the ACTION_DOWN, so the row keeps getting the later events of the
         * gesture that the detector needs to spot a double tap.
         */
        private fun onTouchForward(gesture: GestureDetector, v: View, event: MotionEvent): Boolean {
            gesture.onTouchEvent(event)
            return true
        }
    }
}
