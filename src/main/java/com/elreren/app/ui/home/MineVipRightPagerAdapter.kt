/*
 * Shows the VIP benefits as a two-page ViewPager carousel built from two fixed lists of ten icon
 * and label pairs. The pager adapter makes one page per list, and each page holds a RecyclerView
 * in a five-column grid, so a page shows two rows of five. Every grid cell sends its tap to the
 * single onClick callback given to the pager adapter. Pages are inflated and added to the
 * container when the pager asks for them, and they are removed in destroyItem. The page's root
 * view is also the key object the pager tracks.
 */
package com.elreren.app.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.elreren.app.R
import com.elreren.app.databinding.ListItemMineVipRightBinding
import com.elreren.app.databinding.MineVipRightsPagerBinding

/**
 * Items for the first page; the grid fills row by row, so the order here is the on-screen order.
 */
val vipRights1 = arrayListOf(
    MineVipRightGridItem(R.drawable.mine_vip_right_1,"精准转写"),
    MineVipRightGridItem(R.drawable.mine_vip_right_2,"录音转写"),
    MineVipRightGridItem(R.drawable.mine_vip_right_3,"智能总结"),
    MineVipRightGridItem(R.drawable.mine_vip_right_4,"多语言翻译"),
    MineVipRightGridItem(R.drawable.mine_vip_right_5,"导入音频"),
    MineVipRightGridItem(R.drawable.mine_vip_right_6,"云端存储"),
    MineVipRightGridItem(R.drawable.mine_vip_right_7,"同声传译"),
    MineVipRightGridItem(R.drawable.mine_vip_right_8,"说话人分离"),
    MineVipRightGridItem(R.drawable.mine_vip_right_9,"多语言识别"),
    MineVipRightGridItem(R.drawable.mine_vip_right_10,"AI 降噪"),
)

val vipRights2 = arrayListOf(
    MineVipRightGridItem(R.drawable.mine_vip_right_11,"专业录音"),
    MineVipRightGridItem(R.drawable.mine_vip_right_12,"多人会议"),
    MineVipRightGridItem(R.drawable.mine_vip_right_13,"手机内录"),
    MineVipRightGridItem(R.drawable.mine_vip_right_14,"悬浮字幕"),
    MineVipRightGridItem(R.drawable.mine_vip_right_15,"会议纪要"),
    MineVipRightGridItem(R.drawable.mine_vip_right_16,"音频分享"),
    MineVipRightGridItem(R.drawable.mine_vip_right_17,"去除广告"),
    MineVipRightGridItem(R.drawable.mine_vip_right_18,"新功能体验"),
    MineVipRightGridItem(R.drawable.mine_vip_right_19,"常用词汇库"),
    MineVipRightGridItem(R.drawable.mine_vip_right_20,"辅助标记"),
)

/**
 * The two pages of the VIP rights carousel in MineFragment: [vipRights1] then [vipRights2], five
 * to a row. A tap anywhere on a page calls [onClick].
 */
class MineVipRightPagerAdapter(private val context: Context, private val onClick: () -> Unit) : PagerAdapter() {

    // The page order is fixed here, and getCount derives from it, giving 2.
    private val pages = listOf(vipRights1, vipRights2)

    override fun getCount(): Int = pages.size

    // instantiateItem returns the root view itself as the key, so a reference comparison is
    // enough.
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = MineVipRightsPagerBinding.inflate(LayoutInflater.from(context), container, false)
        // With five columns, the ten items of each list fill exactly two rows.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.adapter = RightsAdapter(pages[position])
        // A PagerAdapter must attach the page view itself; destroyItem undoes this by removing the
        // same view.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The cast holds because instantiateItem always returns the inflated root View as the key.
        container.removeView(any as View)
    }

    // It is inner so that bound cells can reach the outer adapter's onClick.
    private inner class RightsAdapter(val items: List<MineVipRightGridItem>) :
        RecyclerView.Adapter<RightsAdapter.Holder>() {

        inner class Holder(val binding: ListItemMineVipRightBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ListItemMineVipRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.icon.setImageResource(items[position].imageRes)
            holder.binding.tv.text = items[position].description
            // The listener is set again on every bind, so a recycled holder does not keep a stale
            // one; the position is ignored because every cell triggers the same action.
            holder.itemView.setOnClickListener { onClick() }
        }
    }
}
