/*
 * Draws an animated progress panel for a two-phase job, transfer then summary: a title typed out
 * character by character, four step rows revealed one after another, and a header where the active
 * phase pulses. startTransfer and startSummary reset the rows, type the title through a
 * main-looper Handler, then chain the step rows through their completion callbacks.
 * processTransfer and processSummary switch which header half is highlighted and pulsing. The
 * upload methods drive a separate upload area and set isShowUploadFile, which makes a later
 * startTransfer skip the typing. Detaching stops the pending typing, the rows and both animators.
 */
package com.elreren.app.ui.detail.summary

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.COLOR_GRAY2
import com.elreren.app.COLOR_GRAY9
import com.elreren.app.COLOR_THEME
import com.elreren.app.R
import com.elreren.app.databinding.AudioSummaryAnimateViewBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ui.detail.transfer.AUDIO_TRANSFER_PROCESS_ARRAY_1
import com.elreren.app.ui.detail.transfer.AUDIO_TRANSFER_PROCESS_ARRAY_2
import com.elreren.app.ui.detail.transfer.AUDIO_TRANSFER_PROCESS_ARRAY_3
import com.elreren.app.ui.detail.transfer.AUDIO_TRANSFER_PROCESS_ARRAY_4

const val AUDIO_SUMMARY_PROCESS_TITLE = "🫡 已收到你的任务，\n我正在为你进行AI总结..."

const val AUDIO_SUMMARY_PROCESS_TITLE_1 = "进行AI原文理解"

const val AUDIO_SUMMARY_PROCESS_TITLE_2 = "进行笔记信息查看"

const val AUDIO_SUMMARY_PROCESS_TITLE_3 = "进行模板智能匹配"

const val AUDIO_SUMMARY_PROCESS_TITLE_4 = "进行AI智能总结"

/**
 * Each two-entry array is passed with its step title to the matching row's start() in
 * startSummaryStep.
 */
val AUDIO_SUMMARY_PROCESS_ARRAY_1 = arrayOf(
    "正在上传原文内容...",
    "AI开始分析材料..."
)

val AUDIO_SUMMARY_PROCESS_ARRAY_2 = arrayOf(
    "正在查看笔记等信息...",
    "正在查看笔记等信息..."
)

val AUDIO_SUMMARY_PROCESS_ARRAY_3 = arrayOf(
    "正在进行模板匹配...",
    "正在进行模板匹配..."
)

val AUDIO_SUMMARY_PROCESS_ARRAY_4 = arrayOf(
    "多模型正在同时总结...",
    "正在汇总最终结果..."
)

const val AUDIO_SUMMARY_PROCESS_END_1 = "原文理解已完成"

const val AUDIO_SUMMARY_PROCESS_END_2 = "笔记等信息已查看"

const val AUDIO_SUMMARY_PROCESS_END_3 = "已选择总结模板"

const val AUDIO_SUMMARY_PROCESS_END_4 = "AI智能总结已完成"

class AudioSummaryAnimateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding: AudioSummaryAnimateViewBinding

    /**
     * Once a phase starts, its flag stays set, so repeated start calls are ignored until a caller
     * passes restart = true. The class clears the flags only in that restart branch.
     */
    private var isZxAnimating = false
    private var isSummaryAnimating = false
    /**
     * Set by showUploadFile. When true, startTransfer shows the whole title at once and goes
     * straight to the step rows.
     */
    private var isShowUploadFile = false

    /**
     * Runs the typewriter frames on the main looper so they touch views on the UI thread.
     * removeCallbacksAndMessages(null) drops every pending frame.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var typewriterRunnable: Runnable? = null

    init {
        orientation = VERTICAL
        viewBinding = AudioSummaryAnimateViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val iconSummaryState: ImageView
        get() = viewBinding.iconSummaryState

    private val iconTransferOk: ImageView
        get() = viewBinding.iconTransferOk

    private val iconTransferState: ImageView
        get() = viewBinding.iconTransferState

    private val transferProcessView: View
        get() = viewBinding.transferProcessView

    private val tvSummaryState: TextView
        get() = viewBinding.tvSummaryState

    private val tvTransferState: TextView
        get() = viewBinding.tvTransferState

    /**
     * Returns the panel to a blank state before a phase begins. The upload areas and all four rows
     * are hidden with their animations stopped, and the title is emptied so the typing starts from
     * nothing.
     */
    private fun resetViewState() {
        viewBinding.fileUploadView.GONE()
        viewBinding.uploadFailView.GONE()

        viewBinding.process1.GONE()
        viewBinding.process2.GONE()
        viewBinding.process3.GONE()
        viewBinding.process4.GONE()

        viewBinding.process1.stopAnimation()
        viewBinding.process2.stopAnimation()
        viewBinding.process3.stopAnimation()
        viewBinding.process4.stopAnimation()

        viewBinding.titleView.text = ""
    }

    /**
     * restart stops any pending typing and row animations and clears the flag, so the guard below
     * lets the phase begin again. Without restart, a call made while the flag is set does nothing.
     */
    fun startTransfer(restart: Boolean = false) {
        if (restart) {
            stopAnimation()
            isZxAnimating = false
        }
        if (isZxAnimating) return
        resetViewState()
        isZxAnimating = true
        if (isShowUploadFile) {
            viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
            startZxStep()
        } else {
            startTransferTypewriterAnimation()
        }
    }


    /**
     * Switches the header to the transfer phase, then types the title at one character per 60 ms.
     * index runs from 0 through text.length inclusive, so a 10-character title gives 11 frames,
     * about 660 ms. The run after the last frame starts the step rows. Pending handler work is
     * cleared first so two typewriters never interleave.
     */
    private fun startTransferTypewriterAnimation() {
        processTransfer()
        val text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
        var index = 0
        handler.removeCallbacksAndMessages(null)
        typewriterRunnable = object : Runnable {
            override fun run() {
                if (index <= text.length) {
                    viewBinding.titleView.text = text.substring(0, index)
                    index++
                    handler.postDelayed(this, 60)
                } else {
                    startZxStep()
                }
            }
        }
        handler.post(typewriterRunnable!!)
    }

    val tvZxRemainTime: TextView
        get() = viewBinding.tvZxRemainTime

    private var transferViewAnimator: ObjectAnimator? = null
    private var summaryViewAnimator: ObjectAnimator? = null
    /**
     * Pulses the summary half between 40% and full opacity, one second each way, until cancelled.
     * Any earlier animator is cancelled first so only one drives the alpha.
     */
    private fun startSummaryViewBreath() {
        // 透明度呼吸脉冲
        summaryViewAnimator?.cancel()
        summaryViewAnimator = ObjectAnimator.ofFloat(viewBinding.summaryView, "alpha", 0.4f, 1.0f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    private fun startTransferViewBreath() {
        // 透明度呼吸脉冲
        transferViewAnimator?.cancel()
        transferViewAnimator = ObjectAnimator.ofFloat(viewBinding.transferView, "alpha", 0.4f, 1.0f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Runs the four transfer steps in order. Each row's start() callback calls its end(), and that
     * end() callback reveals and starts the next row, so row n+1 appears only after row n
     * finishes. When the fourth row's start completes, the header switches to the summary phase.
     */
    private fun startZxStep() {
        viewBinding.process1.VISIBLE()
        viewBinding.process1.start("进行精准转写", AUDIO_TRANSFER_PROCESS_ARRAY_1) {
            viewBinding.process1.end("精准转写已完成") {
                viewBinding.process2.VISIBLE()
                viewBinding.process2.start("进行说话人识别", AUDIO_TRANSFER_PROCESS_ARRAY_2) {
                    viewBinding.process2.end("说话人识别已完成") {
                        viewBinding.process3.VISIBLE()
                        viewBinding.process3.start("进行AI智能分析", AUDIO_TRANSFER_PROCESS_ARRAY_3) {
                            viewBinding.process3.end("智能分析已完成") {
                                viewBinding.process4.VISIBLE()
                                viewBinding.process4.start("进行AI智能校对", AUDIO_TRANSFER_PROCESS_ARRAY_4) {
                                    processSummary()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like startTransfer for the summary phase, with its own guard flag. It always types the
     * title, because there is no upload shortcut here.
     */
    fun startSummary(restart: Boolean = false) {
        if (restart) {
            stopAnimation()
            isSummaryAnimating = false
        }
        if (isSummaryAnimating) return
        resetViewState()
        isSummaryAnimating = true
        startSummaryTypewriterAnimation()
    }

    /**
     * Uses the same typewriter timing as the transfer phase, but highlights the summary header
     * first and ends by running startSummaryStep.
     */
    private fun startSummaryTypewriterAnimation() {
        processSummary()
        val text = "🫡 已收到你的任务，\n我正在为你进行AI总结..."
        var index = 0
        handler.removeCallbacksAndMessages(null)
        typewriterRunnable = object : Runnable {
            override fun run() {
                if (index <= text.length) {
                    viewBinding.titleView.text = text.substring(0, index)
                    index++
                    handler.postDelayed(this, 60)
                } else {
                    startSummaryStep()
                }
            }
        }
        handler.post(typewriterRunnable!!)
    }

    /**
     * Uses the same four-row chain as startZxStep with the summary texts. Its final callback calls
     * processSummary again, which cancels and recreates the summary pulse.
     */
    private fun startSummaryStep() {
        viewBinding.process1.VISIBLE()
        viewBinding.process1.start("进行AI原文理解", AUDIO_SUMMARY_PROCESS_ARRAY_1) {
            viewBinding.process1.end("原文理解已完成") {
                viewBinding.process2.VISIBLE()
                viewBinding.process2.start("进行笔记信息查看", AUDIO_SUMMARY_PROCESS_ARRAY_2) {
                    viewBinding.process2.end("笔记等信息已查看") {
                        viewBinding.process3.VISIBLE()
                        viewBinding.process3.start("进行模板智能匹配", AUDIO_SUMMARY_PROCESS_ARRAY_3) {
                            viewBinding.process3.end("已选择总结模板") {
                                viewBinding.process4.VISIBLE()
                                viewBinding.process4.start("进行AI智能总结", AUDIO_SUMMARY_PROCESS_ARRAY_4) {
                                    processSummary()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enters upload mode. It sets isShowUploadFile, shows the loading view while fakeAnimatedView
     * is hidden, asks the upload area to render, and highlights the transfer header.
     */
    fun showUploadFile() {
        isShowUploadFile = true
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.GONE()
        viewBinding.loadingView.VISIBLE()
        viewBinding.fileUploadView.showUploadFile()
        processTransfer()
    }

    /**
     * Redoes the visibility setup on every progress tick, so a tick after uploadFail hides the
     * failure view again. The progress value is passed unchanged to the upload area.
     */
    fun uploadProgress(progress: Int) {
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.GONE()
        viewBinding.loadingView.VISIBLE()
        viewBinding.fileUploadView.updateProgress(progress)
    }

    /**
     * Stops pending typing and row animations, then swaps the loading view for the failure view.
     * buttonRetryUpload is exposed so a caller can attach its retry action.
     */
    fun uploadFail() {
        stopAnimation()
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
        viewBinding.uploadFailView.VISIBLE()
        viewBinding.fakeAnimatedView.GONE()
        viewBinding.loadingView.GONE()
        viewBinding.fileUploadView.uploadFail()
    }

    val buttonRetryUpload: View
        get() = viewBinding.buttonRetryUpload

    /**
     * Shows fakeAnimatedView with the loading view. It does not start the step rows; a caller does
     * that through startTransfer.
     */
    fun uploadSuccess() {
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.VISIBLE()
        viewBinding.loadingView.VISIBLE()
    }

    /**
     * Cancels only the typewriter frame and the four rows. The header pulse animators keep running
     * until processTransfer, processSummary or detach cancels them.
     */
    private fun stopAnimation() {
        if (typewriterRunnable != null) {
            handler.removeCallbacks(typewriterRunnable!!)
            typewriterRunnable = null
        }
        viewBinding.process1.stopAnimation()
        viewBinding.process2.stopAnimation()
        viewBinding.process3.stopAnimation()
        viewBinding.process4.stopAnimation()
    }

    /**
     * Highlights the transfer half: cancels the summary pulse and starts the transfer pulse. The
     * summary alpha is reset to 1 because a cancelled animator leaves the view at whatever alpha
     * it had reached.
     */
    fun processTransfer() {
        summaryViewAnimator?.cancel()
        startTransferViewBreath()

        viewBinding.summaryView.alpha = 1.0f

        tvTransferState.text = "精转内容中..."
        tvSummaryState.text = "总结"

        iconTransferState.setImageResource(R.drawable.audio_summary_transfer_blue)
        iconSummaryState.setImageResource(R.drawable.audio_summary_state_black)

        tvTransferState.setTextColor(COLOR_THEME)
        tvSummaryState.setTextColor(COLOR_GRAY9)

        iconTransferOk.GONE()
    }

    /**
     * Does the reverse of processTransfer. The transfer half is marked done, with the check icon
     * shown and full opacity restored, while the summary half takes the theme color and the pulse.
     */
    fun processSummary() {
        transferViewAnimator?.cancel()
        startSummaryViewBreath()

        viewBinding.transferView.alpha = 1.0f

        tvTransferState.text = "精转已完成"
        tvSummaryState.text = "总结中"

        iconTransferState.setImageResource(R.drawable.audio_summary_transfer_black)
        iconSummaryState.setImageResource(R.drawable.audio_summary_state_blue)

        tvTransferState.setTextColor(COLOR_GRAY2)
        tvSummaryState.setTextColor(COLOR_THEME)

        iconTransferOk.VISIBLE()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
        transferViewAnimator?.cancel()
        summaryViewAnimator?.cancel()
    }

    /**
     * Jumps to the last transfer step. Rows 1 to 3 are drawn finished through end(title, text),
     * and row 4 starts with an empty callback, so the chain stops there. Setting the flag keeps a
     * later startTransfer without restart from replaying the sequence.
     */
    fun showZxLastStep() {
        stopAnimation()
        isZxAnimating = true
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
        viewBinding.process1.VISIBLE()
        viewBinding.process1.end("进行精准转写", "精准转写已完成")
        viewBinding.process2.VISIBLE()
        viewBinding.process2.end("进行说话人识别", "说话人识别已完成")
        viewBinding.process3.VISIBLE()
        viewBinding.process3.end("进行AI智能分析", "智能分析已完成")
        viewBinding.process4.VISIBLE()
        viewBinding.process4.start("进行AI智能校对", AUDIO_TRANSFER_PROCESS_ARRAY_4) {
        }
    }

    /**
     * Does for the summary phase what showZxLastStep does: rows 1 to 3 are shown finished, and the
     * fourth row starts with an empty callback.
     */
    fun showSummaryLastStep() {
        stopAnimation()
        isSummaryAnimating = true
        viewBinding.titleView.text = "🫡 已收到你的任务，\n我正在为你进行AI总结..."
        viewBinding.process1.VISIBLE()
        viewBinding.process1.end("进行AI原文理解", "原文理解已完成")
        viewBinding.process2.VISIBLE()
        viewBinding.process2.end("进行笔记信息查看", "笔记等信息已查看")
        viewBinding.process3.VISIBLE()
        viewBinding.process3.end("进行模板智能匹配", "已选择总结模板")
        viewBinding.process4.VISIBLE()
        viewBinding.process4.start("进行AI智能总结", AUDIO_SUMMARY_PROCESS_ARRAY_4) {
        }
    }
}
