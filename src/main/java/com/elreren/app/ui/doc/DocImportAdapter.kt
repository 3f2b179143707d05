/*
 * Binds each ImportDocumentData to a row showing its name, creation time and formatted size. Taps
 * on the row's import view are forwarded to the importClick callback supplied by the owner.
 */
package com.elreren.app.ui.doc

import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.importv3.AudioFileUtils
import com.elreren.app.ui.importv3.ImportDocumentData
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class DocImportAdapter : SimpleRecyclerViewAdapter<ImportDocumentData, DocImportAdapter.ViewHolder>(R.layout.list_item_import_doc, ViewHolder::class.java) {

    /**
     * This stays null until the owner assigns it, and taps are ignored until then because it is
     * invoked null-safely.
     */
    var importClick: ((ImportDocumentData) -> Unit)?=null

    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: ImportDocumentData,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The listener is set again on every bind, so a recycled holder reports the entity now at
        // its position and not a previous one.
        holder.importView.setOnSingleClickListener {
            importClick?.invoke(entity)
        }
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<ImportDocumentData>(itemView) {

        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        val tvSize: TextView = itemView.findViewById(R.id.tv_size)
        val importView: View = itemView.findViewById(R.id.import_view)

        override fun render(entity: ImportDocumentData) {
            tvName.text = entity.name
            tvDate.text = entity.createTime
            // The size uses the same formatter as the activity's confirmation dialog, so the two
            // displays agree.
            tvSize.text = AudioFileUtils.formatFileSize(entity.size)
        }
    }
}
