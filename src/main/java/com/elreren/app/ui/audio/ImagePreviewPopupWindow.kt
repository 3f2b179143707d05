/*
 * Shows attached images in a full-screen popup, using a ViewPager2 with a "current/total"
 * indicator and a delete button. The init block inflates the binding first, then sets up the
 * window, fills the pager and jumps to initialPosition, and finally draws the indicator. A page
 * change updates currentPosition and the indicator. Deleting asks for confirmation, notifies the
 * caller, and removes the item from the adapter list. After that the popup either dismisses, if
 * the list is empty, or shows a neighbouring image. Tapping an image also dismisses the popup.
 */
package com.elreren.app.ui.audio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.PopupWindow
import androidx.viewpager2.widget.ViewPager2
import com.elreren.app.COLOR_ERROR
import com.elreren.app.R
import com.elreren.app.databinding.ActivityImageViewerBinding
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.photoview.PhotoView
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class ImagePreviewPopupWindow(
    private val context: Context,
    images: List<AsrExtendImgModel>,
    private val initialPosition: Int = 0,  // 初始位置
    private val onDeleteCallback: (model: AsrExtendImgModel, position: Int) -> Unit = { _, _ -> }
) : PopupWindow(context) {

    private lateinit var binding: ActivityImageViewerBinding
    private var images: List<AsrExtendImgModel> = images
    // This is the index of the page currently shown, and it is used both for deletion and for the
    // indicator.
    private var currentPosition: Int = 0
    private val adapter: ImageViewerPagerAdapter = ImageViewerPagerAdapter()

    init {
        setClippingEnabled(false)
        binding = ActivityImageViewerBinding.inflate(LayoutInflater.from(context))
        // 设置初始位置
        if (initialPosition >= 0) {
            currentPosition = initialPosition
        }
        initView()
        setupViewPager()
        updateIndicator()
    }


    private fun setupViewPager() {
        binding.viewPager.adapter = adapter
        adapter.clickBlock = {
            dismiss()
        }
        adapter.setItems(images)
        // The jump happens before the page callback is registered, so currentPosition comes from
        // the init block rather than from onPageSelected.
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
        // An empty list means there is nothing to delete, so no confirmation dialog is shown.
        if (adapter.listData.isEmpty()) return
        CustomDialog(context)
            .setDialogTitle("删除图片？")
            .setDialogMessage("图片删除后不可恢复")
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButtonBackground(com.elreren.app.R.drawable.abc_bg_button_delete)
            .setConfirmButton("确认删除") { dialog ->
                dialog.dismiss()
                performDelete()
            }
            .show()

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun performDelete() {
        // The caller receives the model and its index from before the removal.
        val model = adapter.listData[currentPosition]
        onDeleteCallback.invoke(model, currentPosition)
        adapter.listData.removeAt(currentPosition)

        if (adapter.listData.isEmpty()) {
            // 列表空了，关闭弹窗
            dismiss()
            return
        }

        // 计算新的位置
        val newPosition = if (currentPosition >= adapter.listData.size) {
            adapter.listData.size - 1  // 如果删除的是最后一个，显示新的最后一个
        } else {
            currentPosition  // 显示相同位置的图片
        }

        // 刷新整个适配器
        adapter.notifyDataSetChanged()

        // 跳转到新位置
        binding.viewPager.setCurrentItem(newPosition, false)
        currentPosition = newPosition
        updateIndicator()
    }


    private fun updateIndicator() {
        // The indicator is 1-based. For example, page 0 of three images shows "1/3".
        binding.indicator.text = "${currentPosition + 1}/${adapter.listData.size}"
    }

    private fun initView() {
        setContentView(binding.root)
        // Together with setClippingEnabled(false), these flags let the popup draw full screen
        // behind the system bars.
        contentView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        width = MATCH_PARENT
        height = MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.btnDelete.setOnSingleClickListener {
            deleteCurrentImage()
        }
    }


    // Binds each image's imgUrl into a PhotoView. A tap on the image calls clickBlock, which the
    // popup sets to dismiss itself.
    class ImageViewerPagerAdapter : SimpleRecyclerViewAdapter<AsrExtendImgModel,ImageViewerPagerAdapter.ImageViewHolder>(R.layout.item_image_viewer,
        ImageViewHolder::class.java){
        var clickBlock:(()->Unit)? = null;
        override fun onBindSpecificViewHolder(
            holder: ImageViewHolder,
            entity: AsrExtendImgModel,
            position: Int
        ) {
            super.onBindSpecificViewHolder(holder, entity, position)
            holder.imageView.setOnViewTapListener { view, x, y ->
                clickBlock?.invoke()
            }
        }
        class ImageViewHolder(itemView: View) : SimpleRecyclerViewHolder<AsrExtendImgModel>(itemView) {
            val imageView: PhotoView = itemView.findViewById(R.id.imageView)

            override fun render(entity: AsrExtendImgModel) {
               imageView.image(entity.imgUrl)
            }
        }



    }
}
