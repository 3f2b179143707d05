/*
 * Binds hot word rows to switches and a long-press delete flow backed by HotWordViewModel. Each
 * bind clears and reattaches the switch listener around render, records the press point for the
 * edit popup, and on long press offers a confirmed delete that removes the row locally only after
 * the view model reports success.
 */
package com.elreren.app.ui.hotword

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.elreren.app.COLOR_ERROR
import com.elreren.app.R
import com.elreren.app.http.entity.HotWordEntity
import com.elreren.app.utils.VibrationUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter

 class HotWordListAdapter(
    internal val viewModel: HotWordViewModel
) : SimpleRecyclerViewAdapter<HotWordEntity, HotWordVH>(R.layout.list_item_hotword, HotWordVH::class.java){

    /**
     * Shared by all rows: the coordinates of the latest ACTION_DOWN, relative to the pressed item
     * view.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(holder: HotWordVH, entity: HotWordEntity, position: Int) {
        // Detached first so render setting isChecked cannot fire the previous binding's listener
        // and send a spurious switchHotWord.
        holder.switchView.setOnCheckedChangeListener(null)
        holder.render(entity)

        // The entity is updated in place, 1 for on and 0 for off, before the view model is asked
        // to switch it by id.
        holder.switchView.setOnCheckedChangeListener { _, isChecked ->
            entity.isOpen = if (isChecked) 1 else 0
            viewModel.switchHotWord(entity.id, isChecked)
        }

        // Remember the touch point so the edit popup can be shown where the item was pressed
        holder.itemView.setOnTouchListener{ view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                touchX = motionEvent.x
                touchY = motionEvent.y
            }
            // Returning false leaves the event unconsumed so the long click still fires.
            false
        }
        holder.itemView.setOnLongClickListener {
            VibrationUtils.vibrate(it.context)
            val pop = HotWordEditPop.show(it, touchX, touchY)
            pop.deleteBlock = {
                pop.dismiss()
                CustomDialog(it.context).setDialogTitle(
                    "删除常用词汇"
                ).setDialogMessage(
                    "确定删除该常用词汇吗？"
                ).setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                    .setConfirmButtonTextColor(COLOR_ERROR).setConfirmButton(
                        "确定删除"
                    ) { confirmButton ->
                        confirmButton.dismiss()
                        // The callback gets true on success; on false nothing is removed and no
                        // message is shown.
                        viewModel.deleteHotWord(entity.id) {
                            if (it) {
                                Toasty.show("删除成功")
                                // Position is looked up when deletion succeeds, not at bind time, since
                                // the row may have moved meanwhile.
                                val index = listData.indexOfFirst { item -> item === entity }
                                if (index >= 0) {
                                    listData.removeAt(index)
                                    notifyItemRemoved(index)
                                }
                            }
                        }
                    }.show()
            }

            // Consumes the long press so no click follows it.
            true
        }
    }
}
