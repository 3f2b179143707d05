/*
 * Shows a bottom-anchored guide sheet that cannot be cancelled by back press or outside taps. It
 * pages through three image-and-caption slides in a ViewPager2, and a custom indicator follows the
 * swipe. The page-change callback keeps currentPage in step with the pager, and that value drives
 * both the button label and what the next button does. The next button advances one page, or on
 * the last page dismisses the sheet and fires onNextClick. The close icon dismisses and fires it
 * too.
 */
package com.elreren.app.ui.audio.guide

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogMeertingModeGuideBinding
import com.elreren.app.ext.setOnSingleClickListener

class MeetingModeGuideDialog(context: Context) : Dialog(context) {

    private lateinit var viewBinding: DialogMeertingModeGuideBinding
    /**
     * Index of the selected page, written only by onPageSelected. The next button reads it to
     * decide between advancing and finishing.
     */
    private var currentPage = 0
    private var totalPages = 0

    /**
     * Invoked after dismiss from both the close icon and the final next press, so callers get the
     * same follow-up either way.
     */
    var onNextClick: (() -> Unit)? = null

    init {
        viewBinding = DialogMeertingModeGuideBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = SCREEN_WIDTH
                height = WindowManager.LayoutParams.WRAP_CONTENT
                windowAnimations = R.style.BottomDialog
            }
            // A ColorDrawable created with no color is transparent, so only the layout's own
            // background is visible.
            setBackgroundDrawable(ColorDrawable())
        }
        // Back press and outside taps cannot close the sheet, leaving the close icon and the
        // last-page button as its exits.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
            onNextClick?.invoke()
        }

        // 配置分页数据
        val pages = listOf(
            MeetingModeGuidePage(
                imageRes = R.drawable.meeting_guide_page1,
                text = "你可以通过笔记、拍照、高光标记\n多种方式随意记录"
            ),
            MeetingModeGuidePage(
                imageRes = R.drawable.meeting_guide_page2,
                text = "随时查看实时语音转写内容，还能\n实时翻译"
            ),
            MeetingModeGuidePage(
                imageRes = R.drawable.meeting_guide_page3,
                text = "AI 将根据你的笔记，生成最懂你关注\n重点的会议总结"
            )
        )
        // Must be set before the indicator and updateButtonText read it, since both depend on
        // totalPages.
        totalPages = pages.size

        val adapter = MeetingModeGuidePagerAdapter(pages)
        viewBinding.viewPager2.adapter = adapter
        viewBinding.viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // 设置指示器
        viewBinding.indicator.setPageCount(totalPages)

        // 监听页面滑动，更新指示器和文案
        viewBinding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Forwarded on every scroll frame so the indicator animates between dots rather
                // than jumping when a page settles.
                viewBinding.indicator.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                updateButtonText()
            }
        })

        viewBinding.btnNext.setOnSingleClickListener {
            // With three pages, presses on pages 0 and 1 advance, and a press on page 2 finishes.
            if (currentPage < totalPages - 1) {
                // currentPage is not changed here; it updates when the pager reports the new
                // selection through onPageSelected.
                viewBinding.viewPager2.setCurrentItem(currentPage + 1)
            } else {
                dismiss()
                onNextClick?.invoke()
            }
        }

        // Sets the label for page 0 without waiting for a page callback.
        updateButtonText()
    }

    private fun updateButtonText() {
        // With three pages, pages 0 and 1 show the continue label and page 2 shows the try label.
        val text = if (currentPage < totalPages - 1) "继续了解" else "去试试"
        viewBinding.btnNext.text = text
    }
}
