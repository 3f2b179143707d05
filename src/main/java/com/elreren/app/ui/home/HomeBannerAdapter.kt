/*
 * Gives the banner library holders that are plain ImageViews created in code, and loads each
 * entity's url into its page when bound.
 */
package com.elreren.app.ui.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.ext.image
import com.youth.banner.adapter.BannerAdapter

/** Home banner pages: one full-size image per [HomeBannerEntity]. */
class HomeBannerAdapter(list: List<HomeBannerEntity>) :
    BannerAdapter<HomeBannerEntity, HomeBannerAdapter.Holder>(list) {

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val imageView = ImageView(parent.context).apply {
            // Match-parent with center-crop fills each page, cropping images whose shape differs
            // from the banner's.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return Holder(imageView)
    }

    override fun onBindView(holder: Holder, data: HomeBannerEntity, position: Int, size: Int) {
        holder.imageView.image(data.url)
    }
}
