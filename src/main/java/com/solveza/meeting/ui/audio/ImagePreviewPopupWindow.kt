/*
 * Shows images full screen in a swipeable pager inside a transparent popup, with a current/total
 * indicator and a delete button. The constructor inflates the layout, configures the window, fills
 * the pager adapter and draws the indicator, and page changes then keep currentPosition in sync.
 * Deleting asks for confirmation, reports the image and its index through onDeleteCallback and
 * removes it from the adapter's list. The popup then dismisses itself if nothing is left, or else
 * moves to a valid page. A tap on an image also closes the popup.
 */
package com.solveza.meeting.ui.audio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewpager2.widget.ViewPager2
import com.elreren.app.databinding.ActivityImageViewerBinding
import com.solveza.meeting.COLOR_ERROR
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.photoview.PhotoView
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class ImagePreviewPopupWindow(
    private val context: Context,
    private var images: List<AsrExtendImgModel>,
    private val initialPosition: Int = 0,
    private val onDeleteCallback: (AsrExtendImgModel, Int) -> Unit = { _, _ -> }
) : PopupWindow(context) {

    private val adapter = ImageViewerPagerAdapter()
    private lateinit var binding: ActivityImageViewerBinding
    // Index of the page on screen; both deletion and the indicator read it.
    private var currentPosition: Int = 0

    init {
        isClippingEnabled = false
        binding = ActivityImageViewerBinding.inflate(LayoutInflater.from(context))
        // A negative start index is treated as 0 for the indicator.
        currentPosition = if (initialPosition >= 0) initialPosition else 0
        initView()
        setupViewPager()
        updateIndicator()
    }

    private fun initView() {
        contentView = binding.root
        // These flags let the content lay out under the system bars, which together with
        // isClippingEnabled false lets the image cover the whole screen.
        contentView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable lets the window receive key events such as back, so it can be dismissed that
        // way.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
        binding.btnDelete.setOnSingleClickListener { deleteCurrentImage() }
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = adapter
        adapter.clickBlock = { dismiss() }
        adapter.setItems(images)
        // Jumps without animation so the popup opens directly on the chosen image.
        binding.viewPager.setCurrentItem(initialPosition, false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updateIndicator()
            }
        })
    }

    private fun deleteCurrentImage() {
        // With an empty list there is nothing to delete, so no dialog is shown.
        if (adapter.listData.isEmpty()) return

        CustomDialog(context)
            .setDialogTitle("删除图片？")
            .setDialogMessage("图片删除后不可恢复")
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButtonBackground(com.elreren.app.R.drawable.abc_bg_button_delete)
            .setConfirmButton("确认删除") {
                it.dismiss()
                // The deletion runs only after confirmation; closing the dialog any other way
                // leaves the list unchanged.
                performDelete()
            }.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun performDelete() {
        val deletedImage = adapter.listData[currentPosition] as AsrExtendImgModel
        // The callback receives the index in the adapter's list before the removal.
        onDeleteCallback.invoke(deletedImage, currentPosition)

        adapter.listData.removeAt(currentPosition)

        if (adapter.listData.isEmpty()) {
            dismiss()
            return
        }

        // Example: with 3 images, deleting index 2 leaves 2, so the pager moves to index 1 and
        // shows 2/2; deleting index 0 stays at index 0, which now holds the former second image.
        val newPosition = if (currentPosition >= adapter.listData.size) {
            adapter.listData.size - 1
        } else {
            currentPosition
        }

        // The whole list is refreshed because every later page shifts down by one.
        adapter.notifyDataSetChanged()
        binding.viewPager.setCurrentItem(newPosition, false)
        currentPosition = newPosition
        updateIndicator()
    }

    private fun updateIndicator() {
        binding.indicator.text = "${currentPosition + 1}/${adapter.listData.size}"
    }

    class ImageViewerPagerAdapter : SimpleRecyclerViewAdapter<AsrExtendImgModel, ImageViewerPagerAdapter.ImageViewHolder>(
        com.elreren.app.R.layout.item_image_viewer, ImageViewHolder::class.java) {

        /**
         * Set by the popup to dismiss itself; invoked on a single tap on any image.
         */
        var clickBlock: (() -> Unit)? = null

        override fun onBindSpecificViewHolder(holder: ImageViewHolder, entity: AsrExtendImgModel, position: Int) {
            super.onBindSpecificViewHolder(holder, entity, position)
            holder.imageView.setOnViewTapListener { view, x, y -> clickBlock?.invoke() }
        }

        class ImageViewHolder(itemView: View) : SimpleRecyclerViewHolder<AsrExtendImgModel>(itemView) {
            val imageView: PhotoView = itemView.findViewById(com.elreren.app.R.id.imageView)

            override fun render(entity: AsrExtendImgModel) {
                // Shows the image at imgUrl in the holder's PhotoView.
                imageView.image(entity.imgUrl)
            }
        }
    }
}
