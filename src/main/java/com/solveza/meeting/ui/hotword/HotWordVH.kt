/*
 * Shows one hot word row: the title gets the entity's hotWords text and the switch shows its
 * isOpen flag. The switch is public so code outside the holder can react to toggles.
 */
package com.solveza.meeting.ui.hotword

import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.kyleduo.switchbutton.SwitchButton
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.HotWordEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class HotWordVH(itemView: View) : SimpleRecyclerViewHolder<HotWordEntity>(itemView) {
    private var tvTitle: TextView =itemView.findViewById(R.id.tv_title)
    var switchView:SwitchButton=itemView.findViewById(R.id.switch_view)
    init {
        itemView.setOnSingleClickListener {
        }

    }
    override fun render(entity: HotWordEntity) {
        tvTitle.text=entity.hotWords

        // Only isOpen equal to 1 shows as on; 0 or any other value leaves the switch off.
        switchView.isChecked=entity.isOpen==1
    }
}
