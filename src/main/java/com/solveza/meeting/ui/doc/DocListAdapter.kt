/*
 * Shows a list of documents, each row with its file name, creation date and a source label, and
 * ties the row gestures to DocViewModel. A tap opens DocPreviewActivity with the document's id,
 * name and URL, passing an empty string when the URL is null. A long press vibrates, shows
 * AudioRecordEditPop at the last touch point and offers either rename through InputDialog or
 * delete through CustomDialog. Each action calls the view model, and only when its callback
 * reports true does it change listData in place and notify the matching row, so nothing is
 * reloaded.
 */
package com.solveza.meeting.ui.doc

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.elreren.app.R
import com.solveza.meeting.COLOR_ERROR
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.DocEntity
import com.solveza.meeting.ui.record.AudioRecordEditPop
import com.solveza.meeting.utils.VibrationUtils
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.IconTextCompoundView
import com.solveza.meeting.view.InputDialog
import com.solveza.meeting.view.Toasty
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class DocListAdapter(private val viewModel: DocViewModel) :
    SimpleRecyclerViewAdapter<DocEntity, DocListAdapter.ViewHolder>(
        R.layout.list_item_doc,
        ViewHolder::class.java,
    ) {

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<DocEntity>(itemView) {

        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val itcDate: IconTextCompoundView = itemView.findViewById(R.id.itc_date)
        private val tvType: TextView = itemView.findViewById(R.id.tv_type)

        override fun render(entity: DocEntity) {
            tvTitle.text = entity.fileName
            itcDate.setText(entity.originalCreatedOn)
            // Only the exact value "establish" gets the first label; any other source, null
            // included, gets the second.
            tvType.text = if ("establish" == entity.fileSource) "·创建文档" else "·导入文档"
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: DocEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)

        holder.itemView.setOnSingleClickListener { view ->
            DocPreviewActivity.open(view.context, entity.id, entity.fileName, entity.fileUrl ?: "")
        }
        // Returning false leaves the event unconsumed, so the click and long-click listeners still
        // receive it.
        holder.itemView.setOnTouchListener { _, event ->
            // Remember the press position so the long-press popup can be anchored there
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.x
                touchY = event.y
            }
            false
        }
        holder.itemView.setOnLongClickListener { view ->
            VibrationUtils.vibrate(view.context)
            // touchX and touchY belong to the adapter, not the row, so the popup uses whichever
            // row was pressed last; this works because ACTION_DOWN always precedes the long press
            // on the same row.
            val audioRecordEditPop = AudioRecordEditPop.show(view, touchX, touchY)
            audioRecordEditPop.setEditBlock {
                audioRecordEditPop.dismiss()
                InputDialog(view.context)
                    .setTitle("重命名")
                    .setMaxLength(50)
                    .setInputText(entity.fileName)
                    .setCancelButton("取消") { it.dismiss() }
                    .setConfirmButton("确定") { dialog, inputText ->
                        dialog.dismiss()
                        // A false result leaves the name and list untouched and shows no message.
                        viewModel.docUpdate(entity.id, inputText) {
                            if (it) {
                                //本地操作，刷新列表
                                entity.fileName = inputText
                                // The position is looked up when the callback runs, since rows may
                                // have moved meanwhile.
                                val index = listData.indexOfFirst { item -> item === entity }
                                // The index is -1 if the entity was deleted before the rename
                                // finished, and then no row is notified.
                                if (index >= 0) notifyItemChanged(index)
                                Toasty.show("重命名成功")
                            }
                        }
                    }
                    .show()
            }
            audioRecordEditPop.setDeleteBlock {
                audioRecordEditPop.dismiss()
                CustomDialog(view.context)
                    .setDialogTitle("删除文件？")
                    .setDialogMessage("删除后该文件总结的内容不可恢复")
                    .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                    .setConfirmButtonTextColor(COLOR_ERROR)
                    .setConfirmButton("确定删除") { dialog ->
                        dialog.dismiss()
                        viewModel.docDelete(entity.id) {
                            if (it) {
                                //本地操作，刷新列表
                                val index = listData.indexOfFirst { item -> item === entity }
                                if (index >= 0) {
                                    // The item leaves listData before notifyItemRemoved, so the
                                    // adapter's count already matches when the RecyclerView asks
                                    // for it.
                                    listData.removeAt(index)
                                    notifyItemRemoved(index)
                                }
                            }

                        }
                    }
                    .show()
            }
            // Returning true consumes the long press, so the single-click listener does not also
            // open the preview.
            return@setOnLongClickListener true
        }

    }

    /**
     * Start at 0f until the first ACTION_DOWN on any row.
     */
    private var touchX = 0f
    private var touchY = 0f
}
