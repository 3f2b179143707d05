/*
 * Shows a read-only list of VIP order records in a bottom dialog whose height comes from global
 * screen metrics. The constructor list is handed once to a simple adapter. Its view holder maps
 * each order's state to a diamond icon, a time line, a colored state badge and a remark line. The
 * dialog is fully set up when it is constructed, and nothing here reloads the list afterwards.
 */
package com.elreren.app.ui.vip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.elreren.app.COLOR_PRIMARY
import com.elreren.app.COLOR_TERTIARY
import com.elreren.app.R
import com.elreren.app.SCREEN_HEIGHT
import com.elreren.app.STATUS_BAR_HEIGHT
import com.elreren.app.TOOLBAR_HEIGHT
import com.elreren.app.databinding.BottomDialogVipListBinding
import com.elreren.app.ext.dp
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.VipOrderEntity
import com.elreren.app.http.entity.VipOrderStateEnum
import com.elreren.app.view.BaseBottomDialog
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class VipListDialog(context: Context, val list: List<VipOrderEntity>) :
    BaseBottomDialog(context) {

    private val viewBinding = BottomDialogVipListBinding.inflate(layoutInflater)
    private val adapter = VipListAdapter()

    init {
        setContentView(viewBinding.root)
        window?.also { window ->
            window.attributes.also { params ->
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                // The height is the screen height minus the toolbar height and 60dp, with the
                // status bar height added back.
                params.height = SCREEN_HEIGHT - TOOLBAR_HEIGHT + STATUS_BAR_HEIGHT - 60.dp
                window.attributes = params
            }
            // A ColorDrawable created without a color is transparent, so the window background
            // shows nothing and the layout draws its own background.
            window.setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.ivClose.setOnSingleClickListener { dismiss() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter
        // The list is set once here, so later changes to the same list object are not pushed to
        // the adapter by this class.
        adapter.setItems(list)
    }

    class VipListVH(itemView: View) : SimpleRecyclerViewHolder<VipOrderEntity>(itemView) {

        private val ivDiamond: ImageView = itemView.findViewById(R.id.iv_diamond)
        private val tvVipName: TextView = itemView.findViewById(R.id.tv_vip_name)
        private val tvVipTime: TextView = itemView.findViewById(R.id.tv_vip_time)
        private val tvVipState: TextView = itemView.findViewById(R.id.tv_vip_state)
        private val tvRemark: TextView = itemView.findViewById(R.id.tv_vip_remark)

        @SuppressLint("SetTextI18n")
        override fun render(entity: VipOrderEntity) {
            tvVipName.text = entity.title

            // Expired and unrecognized states keep this default icon; only NORMAL and
            // WAITINGEFFECT switch to the other one.
            var drawableResId = R.drawable.vip_diamond_n
            // fromRawValue can yield null, as the safe call below shows, and a null or unknown
            // state falls into else. Because rows are recycled, every branch sets the time text,
            // badge color and badge background, so no styling from an earlier row remains.
            when (VipOrderStateEnum.fromRawValue(entity.state)) {
                VipOrderStateEnum.NORMAL -> {
                    drawableResId = R.drawable.vip_diamond_y
                    // Whether a remark is present chooses between the purchase-time label and the
                    // obtained-time label, for the same createdOn value.
                    tvVipTime.text = if (entity.remark.isNullOrEmpty()) {
                        "购买时间：${entity.createdOn}"
                    } else {
                        "获得时间：${entity.createdOn}"
                    }
                    tvVipState.setTextColor(Color.WHITE)
                    tvVipState.setBackgroundResource(R.drawable.vip_state_normal)
                }

                VipOrderStateEnum.WAITINGEFFECT -> {
                    drawableResId = R.drawable.vip_diamond_y
                    tvVipTime.text = if (entity.remark.isNullOrEmpty()) {
                        "购买时间：${entity.createdOn}"
                    } else {
                        "获得时间：${entity.createdOn}"
                    }
                    tvVipState.setTextColor(COLOR_PRIMARY)
                    tvVipState.setBackgroundResource(R.drawable.vip_state_going)
                }

                VipOrderStateEnum.EXPIRED -> {
                    tvVipTime.text = "过期时间：${entity.expireTime}"
                    tvVipState.setTextColor(COLOR_TERTIARY)
                    tvVipState.setBackgroundResource(R.drawable.vip_state_expired)
                }

                else -> {
                    // An unknown state shows the raw expireTime with no label.
                    tvVipTime.text = entity.expireTime.toString()
                    tvVipState.setTextColor(COLOR_TERTIARY)
                    tvVipState.setBackgroundResource(R.drawable.vip_state_expired)
                }
            }
            ivDiamond.setImageResource(drawableResId)
            // For an unknown state this sets null, which leaves the badge with no text.
            tvVipState.text = VipOrderStateEnum.fromRawValue(entity.state)?.desc
            // A null or empty remark shows the fixed paid-purchase label instead of a remark line.
            tvRemark.text = if (entity.remark.isNullOrEmpty()) {
                "付费购买"
            } else {
                "备注：${entity.remark}"
            }
        }
    }

    class VipListAdapter :
        SimpleRecyclerViewAdapter<VipOrderEntity, VipListVH>(
            R.layout.list_item_vip_list, VipListVH::class.java
        )
}
