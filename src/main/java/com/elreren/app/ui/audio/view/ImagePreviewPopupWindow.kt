/*
 * Shows a list of image models as a full-screen, swipeable pager inside a popup, with a page
 * counter and delete and download buttons. The constructor fills the pager, jumps to the starting
 * page and sets the counter. After that, the page-change callback keeps currentPosition in step
 * with swipes, and every button action reads the image at that index from the adapter's list.
 * Deleting asks for confirmation, reports the image and its index to onDeleteCallback and removes
 * it from the adapter list. It then closes the popup when no images are left, or moves to a
 * neighbouring page; tapping an image also closes it.
 */
package com.elreren.app.ui.audio.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewpager2.widget.ViewPager2
import com.elreren.app.COLOR_ERROR
import com.elreren.app.R
import com.elreren.app.databinding.ActivityImageViewerBinding
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.photoview.PhotoView
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class ImagePreviewPopupWindow(
    context: Context,
    private var images: List<AudioRecordExtendImgModel>,
    private val initialPosition: Int = 0,
    private val onDeleteCallback: (AudioRecordExtendImgModel, Int) -> Unit = { _, _ -> },
    private val onDownloadClick: ((String) -> Unit)? = null
) : PopupWindow(context) {

    private val binding = ActivityImageViewerBinding.inflate(LayoutInflater.from(context))
    private val adapter = ImageViewerPagerAdapter()
    // Index of the page on screen, written by the page-change callback and by performDelete and
    // read by every button action.
    private var currentPosition: Int = 0

    // Order matters: contentView must be set before setupWindow puts flags on it, and
    // setupViewPager must run before updateUIState so the counter sees the loaded list and the
    // starting page.
    init {
        // Lets the popup extend past the screen bounds instead of being clipped to them.
        setClippingEnabled(false)
        contentView = binding.root
        setupWindow()
        setupButtons()
        setupViewPager()
        updateUIState()
    }

    // Does nothing when there is no image at currentPosition; otherwise the image is removed only
    // after the user confirms in the dialog.
    private fun deleteCurrentImage() {
        getCurrentImage()?.let { image ->
            CustomDialog(contentView.context)
                .setDialogTitle("删除图片？")
                .setDialogMessage("图片删除后不可恢复")
                .setConfirmButtonTextColor(COLOR_ERROR)
                .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                .setConfirmButton("确认删除") { dialog ->
                    dialog.dismiss()
                    performDelete(image)
                }.show()
        }
    }

    private fun getCurrentImage(): AudioRecordExtendImgModel? {
        // Null when currentPosition is outside the list, for example once the list is empty.
        return adapter.listData.getOrNull(currentPosition) as? AudioRecordExtendImgModel
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun performDelete(img: AudioRecordExtendImgModel) {
        // With three images and index 2 deleted, the list shrinks to two and position is clamped
        // to 1; deleting index 0 keeps position 0, which now shows the former second image.
        var position = currentPosition
        if (position !in adapter.listData.indices) return

        // The callback gets the index the image had before removal.
        onDeleteCallback(img, position)
        adapter.listData.removeAt(position)
        if (adapter.listData.isEmpty()) {
            dismiss()
        } else {
            // 调整显示位置
            if (position >= adapter.listData.size) {
                position = adapter.listData.size - 1
            }
            // The whole list is refreshed because the removal shifts every later page down by one.
            adapter.notifyDataSetChanged()

            // 立即跳转到指定位置
            binding.viewPager.setCurrentItem(position, false)
            // Also set by hand, since the page-change callback may not fire when the index stays
            // the same, as after deleting the first page.
            currentPosition = position
            updateUIState()
        }
    }

    private fun setupButtons() {
        binding.btnDelete.setOnSingleClickListener { deleteCurrentImage() }
        binding.btnDownload.setOnSingleClickListener {
            getCurrentImage()?.let { onDownloadClick?.invoke(it.imgUrl) }
        }
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = adapter
        // A tap on any page closes the popup.
        adapter.clickBlock = { dismiss() }
        adapter.setItems(images)

        // 设置初始位置
        currentPosition = when {
            images.isEmpty() -> 0
            initialPosition in images.indices -> initialPosition
            else -> 0
        }
        binding.viewPager.setCurrentItem(currentPosition, false)

        // Registered after the initial jump, which has already set currentPosition itself; from
        // here on, swipes update the index and the counter.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updateUIState()
            }
        })
    }

    private fun setupWindow() {
        // Lets the content draw behind the status and navigation bars with a stable layout.
        contentView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable lets the popup receive key input such as Back, and with a background set,
        // touches outside the content can dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        setBackgroundDrawable(ColorDrawable())
    }

    private fun updateUIState() {
        val total = adapter.listData.size
        // The counter is one-based: currentPosition 1 with five images reads 2/5.
        binding.indicator.text = if (total > 0) "${currentPosition + 1}/$total" else "0/0"
        binding.btnDelete.isEnabled = total > 0
        binding.btnDownload.isEnabled = total > 0
    }

    class ImageViewerPagerAdapter : SimpleRecyclerViewAdapter<AudioRecordExtendImgModel, ImageViewerPagerAdapter.ImageViewHolder>(R.layout.item_image_viewer, ImageViewHolder::class.java) {
        var clickBlock: (() -> Unit)? = null

        class ImageViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioRecordExtendImgModel>(itemView) {
            val imageView: PhotoView = itemView.findViewById(R.id.imageView)

            override fun render(entity: AudioRecordExtendImgModel) {
                imageView.image(entity.imgUrl)
            }
        }

        override fun onBindSpecificViewHolder(holder: ImageViewHolder, entity: AudioRecordExtendImgModel, position: Int) {
            super.onBindSpecificViewHolder(holder, entity, position)
            // Set on every bind, so recycled holders forward taps to the current clickBlock.
            holder.imageView.setOnViewTapListener { _, _, _ ->
                clickBlock?.invoke()
            }
        }
    }
}
