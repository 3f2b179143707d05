/*
 * Holds one hot word row: render writes the title and sets the switch on only when isOpen equals
 * 1, so any other value shows off.
 */
package com.elreren.app.ui.hotword

import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.HotWordEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder
import com.kyleduo.switchbutton.SwitchButton

class HotWordVH(itemView: View) : SimpleRecyclerViewHolder<HotWordEntity>(itemView) {

    private var tvTitle: TextView = itemView.findViewById<TextView>(R.id.tv_title)

     /**
      * Public and mutable so the adapter can swap its change listener on every bind.
      */
     var switchView: SwitchButton = itemView.findViewById<SwitchButton>(R.id.switch_view)

    init {
       // Consume item clicks without any action
       itemView.setOnSingleClickListener {

        }
    }

    override fun render(entity: HotWordEntity) {
        tvTitle.text = entity.hotWords
        switchView.isChecked = entity.isOpen == 1
    }
}
