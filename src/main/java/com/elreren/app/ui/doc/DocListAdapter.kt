/*
 * Binds document rows and handles their interactions. A tap opens the preview, and a long press
 * vibrates and shows an edit popup at the last touch point. The popup's edit and delete blocks
 * open dialogs that call the view model. When the view model reports success, the matching entry
 * in listData is changed or removed, and only that row is notified.
 */
package com.elreren.app.ui.doc

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.elreren.app.COLOR_ERROR
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.DocEntity
import com.elreren.app.ui.record.AudioRecordEditPop
import com.elreren.app.utils.VibrationUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.IconTextCompoundView
import com.elreren.app.view.InputDialog
import com.elreren.app.view.Toasty
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class DocListAdapter(val viewModel: DocViewModel) : SimpleRecyclerViewAdapter<DocEntity, DocListAdapter.ViewHolder>(R.layout.list_item_doc, ViewHolder::class.java) {

    /**
     * These coordinates are shared by all rows. Each ACTION_DOWN overwrites them, and the
     * long-click handler reads them, so the popup appears where the pressed row was last touched.
     */
    private var touchX = 0f
    private var touchY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: DocEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        holder.itemView.setOnSingleClickListener { v ->
            DocPreviewActivity.open(v.context, entity.id, entity.fileName, entity.fileUrl ?: "")
        }
        //记录按下位置，长按时在此处弹出编辑弹窗
        holder.itemView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.x
                touchY = event.y
            }
            // Returning false leaves the event unconsumed, so the single-click and long-click
            // listeners still fire.
            false
        }
        holder.itemView.setOnLongClickListener {
            VibrationUtils.vibrate(it.context)
            val pop = AudioRecordEditPop.show(it, touchX, touchY)
            pop.editBlock = {
                pop.dismiss()
                InputDialog(it.context).setTitle("重命名")
                        .setMaxLength(50)
                        .setInputText(entity.fileName)
                        .setCancelButton("取消") {
                            it.dismiss()
                        }
                        .setConfirmButton("确定") { dialog, inputText ->
                            dialog.dismiss()
                            // The entity is renamed and the row refreshed only when the callback
                            // reports true. On false, the old name stays and no message is shown.
                            viewModel.docUpdate(entity.id, inputText) {
                                if (it) {
                                    entity.fileName = inputText
                                    // The position is looked up in the list when the callback runs,
                                    // not captured at bind time, because rows may have shifted meanwhile.
                                    val index = listData.indexOfFirst { item -> item === entity }
                                    if (index >= 0) notifyItemChanged(index)
                                    Toasty.show("重命名成功")
                                }
                            }
                        }.show()
            }
            pop.deleteBlock = {
                pop.dismiss()
                CustomDialog(it.context).setDialogTitle("删除文件？")
                        .setDialogMessage("删除后该文件总结的内容不可恢复")
                        .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                        .setConfirmButtonTextColor(COLOR_ERROR)
                        .setConfirmButton("确定删除") { dialog ->
                            dialog.dismiss()
                            viewModel.docDelete(entity.id) {
                                if (it) {
                                    // The search compares by identity. If the entity has already
                                    // left the list, index is -1 and nothing changes. Removing
                                    // index 3 of 6 shifts rows 4 and 5 up, which notifyItemRemoved
                                    // animates.
                                    val index = listData.indexOfFirst { item -> item === entity }
                                    if (index >= 0) {
                                        listData.removeAt(index)
                                        notifyItemRemoved(index)
                                    }
                                }
                            }
                        }.show()
            }
            // Returning true consumes the long press, so the single-click preview does not also
            // open.
            true
        }
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<DocEntity>(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val itcDate: IconTextCompoundView = itemView.findViewById(R.id.itc_date)
        private val tvType: TextView = itemView.findViewById(R.id.tv_type)

        override fun render(entity: DocEntity) {
            tvTitle.text = entity.fileName
            itcDate.text = entity.originalCreatedOn
            // Only a fileSource exactly equal to "establish" gets the created label. Any other
            // value, including null, gets the imported label.
            tvType.text = if ("establish" == entity.fileSource) "·创建文档" else "·导入文档"
        }
    }
}
