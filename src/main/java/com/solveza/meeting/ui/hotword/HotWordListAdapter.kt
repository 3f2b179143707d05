/*
 * Adapter for the hot-word list. It binds each row's on/off switch and opens a delete popup at the
 * pressed point on long press. The touch listener stores the ACTION_DOWN coordinates in two fields
 * shared by all rows, and the long-click handler reads them afterwards. Toggling the switch
 * updates the entity's open flag and asks the view model to change it. Deleting goes through the
 * popup, a confirm dialog and the view model, and removes the row only when the view model reports
 * success.
 */
package com.solveza.meeting.ui.hotword

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.elreren.app.R
import com.solveza.meeting.COLOR_ERROR
import com.solveza.meeting.http.entity.HotWordEntity
import com.solveza.meeting.utils.VibrationUtils
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.Toasty
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter

class HotWordListAdapter(val viewModel: HotWordViewModel) :
    SimpleRecyclerViewAdapter<HotWordEntity, HotWordVH>(R.layout.list_item_hotword, HotWordVH::class.java) {

    /**
     * Relative to the pressed item view, not the screen; HotWordEditPop.show adds the view's
     * screen position.
     */
    private var touchX = 0f
    private var touchY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(holder: HotWordVH, entity: HotWordEntity, position: Int) {
        // Cleared before render so a checked-state change made while rebinding a recycled holder
        // reaches no listener and sends no switch request.
        holder.switchView.setOnCheckedChangeListener(null)
        holder.render(entity)
        holder.switchView.setOnCheckedChangeListener { _, checked ->
            entity.setOpen(if (checked) 1 else 0)
            viewModel.switchHotWord(entity.id, checked)
        }

        // Remember where the item was pressed so the popup opens at that point
        holder.itemView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.x
                touchY = event.y
            }
            // Returning false leaves the touch unconsumed, so the long click can still fire.
            false
        }
        holder.itemView.setOnLongClickListener {
            VibrationUtils.vibrate(it.context)
            val pop = HotWordEditPop.show(it, touchX, touchY)
            pop.deleteBlock = {
                pop.dismiss()
                CustomDialog(it.context)
                    .setDialogTitle("删除热词")
                    .setDialogMessage("确定删除该热词吗？")
                    .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                    .setConfirmButtonTextColor(COLOR_ERROR)
                    .setConfirmButton("确定删除") { dialog ->
                        dialog.dismiss()
                        viewModel.deleteHotWord(entity.id) { success ->
                            if (success) {
                                Toasty.show("删除成功")
                                // The position is looked up when the delete succeeds rather than at
                                // bind time, because rows may have moved since.
                                val index = listData.indexOfFirst { item -> item === entity }
                                // The index is -1 when the entity is no longer in listData, and
                                // then the list is left untouched.
                                if (index >= 0) {
                                    listData.removeAt(index)
                                    // Only this row is removed and animated; the rows after it
                                    // shift up by one position.
                                    notifyItemRemoved(index)
                                }
                            }
                        }
                    }.show()
            }
            // Returning true consumes the long press.
            true
        }



    }
}
