/*
 * Shows a staged progress display for an audio transcription task: a title typed out one character
 * at a time, then four process rows that each animate and finish before the next one appears.
 * Upload and failure panels are swapped in by changing visibility. The caller drives it through
 * start, the upload callbacks and showLastStep. A shared main-thread Handler and the isAnimating
 * and isShowUploadFile flags decide which path start takes. stopAnimation runs on detach, on
 * failure and in showLastStep; it cancels the pending typewriter post and halts every row.
 */
package com.elreren.app.ui.detail.transfer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.databinding.AudioTransferAnimateViewBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_VIP_AUTO_ZX_POP_SHOW

class AudioTransferAnimateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 主线程 Handler
    private val handler = Handler(Looper.getMainLooper())

    // 动画状态标记
    private var isAnimating = false

    // 记录是否显示了上传文件
    private var isShowUploadFile = false

    // 打字机任务
    private var typewriterRunnable: Runnable? = null

    /**
     * Inflated with this view as the attached parent, so the layout's views become this
     * LinearLayout's children.
     */
    private val viewBinding =
        AudioTransferAnimateViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The tip starts hidden. Tapping it stores false under SP_VIP_AUTO_ZX_POP_SHOW, so later
     * start(true) calls keep it hidden.
     */
    init {
        orientation = VERTICAL
        getAutoTransferTipView().INVISIBLE()
        getAutoTransferTipView().setOnSingleClickListener {
            PreferenceUtils.putBoolean(SP_VIP_AUTO_ZX_POP_SHOW, false)
            getAutoTransferTipView().INVISIBLE()
        }

    }


    /**
     * Hides the upload view, the failure view and all four process rows, halts their animations
     * and clears the title, so a new run starts from an empty screen.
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

    // --- 执行打字机效果 ---
    private fun startTypewriterAnimation() {
        // index counts the characters shown, and each tick shows TITLE_TEXT up to index. A title
        // of length n takes n + 1 ticks, 80 ms apart, before the rows start. For a 3-character
        // title the ticks show "", "a", "ab" and "abc", and the fifth tick calls startFakeAnim.
        var index = 0
        typewriterRunnable = object : Runnable {
            override fun run() {
                if (index <= TITLE_TEXT.length) {
                    viewBinding.titleView.text = TITLE_TEXT.substring(0, index)
                    index++
                    handler.postDelayed(this, 80) // 速度
                } else {
                    startFakeAnim()
                }
            }
        }
        // The runnable is kept in a field so stopAnimation can remove it from the handler queue.
        handler.post(typewriterRunnable!!)
    }

    /**
     * 依次执行四个处理步骤的动画
     */
    fun startFakeAnim() {
        // Each row's start callback triggers that row's end, and the end callback reveals and
        // starts the next row, so the rows run strictly one after another. The fourth row is only
        // started, and its callback does nothing.
        viewBinding.loadingView.VISIBLE()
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
                                    //结束
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 停止动画
     */
    private fun stopAnimation() {
        // Removing the same runnable instance drops whichever typewriter tick is still queued.
        typewriterRunnable?.let { handler.removeCallbacks(it) }
        typewriterRunnable = null
        viewBinding.process1.stopAnimation()
        viewBinding.process2.stopAnimation()
        viewBinding.process3.stopAnimation()
        viewBinding.process4.stopAnimation()
    }

    /**
     *     显示最后一步
     */
    fun showLastStep() {
        // Cancels any running sequence first. It then draws rows one to three directly in their
        // finished state through the two-argument end, and animates only the fourth row.
        stopAnimation()
        viewBinding.titleView.text = TITLE_TEXT
        viewBinding.process1.VISIBLE()
        viewBinding.process1.end("进行精准转写", "精准转写已完成")
        viewBinding.process2.VISIBLE()
        viewBinding.process2.end("进行说话人识别", "说话人识别已完成")
        viewBinding.process3.VISIBLE()
        viewBinding.process3.end("进行AI智能分析", "智能分析已完成")

        viewBinding.process4.VISIBLE()
        viewBinding.process4.start("进行AI智能校对", AUDIO_TRANSFER_PROCESS_ARRAY_4) {
            //结束
        }
    }

    /**
     * 显示上传文件视图
     */
    fun showUploadFile() {
        // Records that the upload panel is showing, so a later start skips the typewriter and goes
        // straight to the rows with the full title.
        isShowUploadFile = true
        viewBinding.titleView.text = TITLE_TEXT
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.GONE()
        viewBinding.loadingView.VISIBLE()
        viewBinding.fileUploadView.showUploadFile()
    }


    /**
     * 立即开始（关键点：分两种模式）
     */
    fun start(isAutoZx: Boolean = false) {
        // The tip shows only for auto runs while the stored flag is true, which is the default
        // when the flag is unset. This runs before the isAnimating check, so it updates even on
        // repeated calls.
        if (isAutoZx && PreferenceUtils.getBoolean(SP_VIP_AUTO_ZX_POP_SHOW, true)) {
            getAutoTransferTipView().VISIBLE()
        } else {
            getAutoTransferTipView().INVISIBLE()
        }
        // 避免重复点击触发动画
        if (isAnimating) return
        // Once set, isAnimating stays true within this class, so only the first start call resets
        // the views and launches a sequence.
        resetViewState()
        isAnimating = true

        // --- 模式 1：已显示上传文件 ---
        if (isShowUploadFile) {
            viewBinding.titleView.text = TITLE_TEXT
            startFakeAnim()
        } else {
            // --- 标准模式：打字机动画 ---
            startTypewriterAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending typewriter callback so it cannot keep updating the title after the
        // view has left the window.
        stopAnimation()
    }

    fun uploadFail() {
        // Stops the sequence, hides the rows and the loading view, and shows the failure panel.
        // getButtonRetryUpload exposes that panel's retry button to the caller.
        stopAnimation()
        viewBinding.titleView.text = TITLE_TEXT
        viewBinding.uploadFailView.VISIBLE()
        viewBinding.fakeAnimatedView.GONE()
        viewBinding.loadingView.GONE()
        viewBinding.fileUploadView.uploadFail()
    }

    /**
     * Each progress update re-applies the upload layout, hiding the rows and the failure panel,
     * before passing progress on to fileUploadView.
     */
    fun uploadProgress(progress: Int) {
        viewBinding.titleView.text = TITLE_TEXT
        viewBinding.uploadFailView.GONE()
        viewBinding.fakeAnimatedView.GONE()
        viewBinding.loadingView.VISIBLE()
        viewBinding.fileUploadView.updateProgress(progress)
    }

    fun uploadSuccess() {
        viewBinding.titleView.text = TITLE_TEXT
        viewBinding.uploadFailView.GONE()
        // Reveals the rows' container without starting any animation, so start must still be
        // called to run the sequence.
        viewBinding.fakeAnimatedView.VISIBLE()
        viewBinding.loadingView.VISIBLE()
    }

    fun getButtonRetryUpload(): View {
        return viewBinding.buttonRetryUpload
    }

    fun getTvZxRemainTime(): TextView {
        return viewBinding.tvZxRemainTime
    }

    fun getAutoTransferTipView(): View {
        return viewBinding.autoTransferTipView.root
    }

    /**
     * TITLE_TEXT is the title that every path in this class writes to titleView.
     */
    private companion object {
        // 标题文字，打字机动画逐字显示
        const val TITLE_TEXT = "\uD83E\uDEE1 已收到你的任务，\n我将立即开始为你进行精准转写..."
    }
}

const val AUDIO_TRANSFER_PROCESS_TITLE = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
const val AUDIO_TRANSFER_PROCESS_TITLE_1 = "进行精准转写"
const val AUDIO_TRANSFER_PROCESS_TITLE_2 = "进行说话人识别"
const val AUDIO_TRANSFER_PROCESS_TITLE_3 = "进行AI智能分析"
const val AUDIO_TRANSFER_PROCESS_TITLE_4 = "进行AI智能校对"
/**
 * Each array is passed as the second argument of the matching row's start in startFakeAnim, and
 * the fourth also in showLastStep.
 */
val AUDIO_TRANSFER_PROCESS_ARRAY_1 = arrayOf("正在上传音频文件...", "正在初步转文字...")
val AUDIO_TRANSFER_PROCESS_ARRAY_2 = arrayOf("正在识别说话人...", "正在匹配常用说话人...")
val AUDIO_TRANSFER_PROCESS_ARRAY_3 = arrayOf("正在提取摘要和关键词", "正在对文件进行重命名")
val AUDIO_TRANSFER_PROCESS_ARRAY_4 = arrayOf("正在检测可能的错别字...", "正在对错别字进行替换...")
const val AUDIO_TRANSFER_PROCESS_END_1 = "精准转写已完成"
const val AUDIO_TRANSFER_PROCESS_END_2 = "说话人识别已完成"
const val AUDIO_TRANSFER_PROCESS_END_3 = "智能分析已完成"
const val AUDIO_TRANSFER_PROCESS_END_4 = "智能校对已完成"
