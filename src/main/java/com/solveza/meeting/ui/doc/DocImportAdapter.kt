/*
 * Binds ImportDocumentData rows into list_item_import_doc through the generic
 * SimpleRecyclerViewAdapter, with ViewHolder rendering the name, creation time and formatted size.
 * Taps on a row's import view go out through importClick to whoever sets it, here
 * DocImportActivity.
 */
package com.solveza.meeting.ui.doc

import android.widget.TextView
import android.view.View
import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.import_.AudioFileUtils
import com.solveza.meeting.ui.import_.ImportDocumentData
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class DocImportAdapter : SimpleRecyclerViewAdapter<ImportDocumentData, DocImportAdapter.ViewHolder>(
    R.layout.list_item_import_doc,
    DocImportAdapter.ViewHolder::class.java
) {

    /**
     * Stays null until the host assigns it; while it is null, the safe call skips invoke and taps
     * do nothing.
     */
    var importClick: ((data: ImportDocumentData) -> Unit)? = null

    override fun onBindSpecificViewHolder(
        holder: DocImportAdapter.ViewHolder,
        entity: ImportDocumentData,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)

        // 导入
        holder.importView.setOnSingleClickListener {
            importClick?.invoke(entity)
        }
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<ImportDocumentData>(
        itemView
    ) {


        /**
         * The views are looked up once when the holder is built, and render only assigns text to
         * them, so recycled holders reuse these references.
         */
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvDate = itemView.findViewById<TextView>(R.id.tv_date)
        val tvSize = itemView.findViewById<TextView>(R.id.tv_size)
        val importView = itemView.findViewById<View>(R.id.import_view)

        override fun render(entity: ImportDocumentData) {
            tvName.text = entity.name
            tvDate.text = entity.createTime
            // The size in bytes goes through the same formatter the confirmation dialog uses.
            tvSize.text = AudioFileUtils.formatFileSize(entity.size)
        }
    }


}
