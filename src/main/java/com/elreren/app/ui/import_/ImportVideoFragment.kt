/*
 * Lists the device's videos in a paged three-column grid and imports the audio of a tapped video.
 * init sets up the grid, the load-more listener and the click handler, and loadData fetches the
 * user's VIP rights and the first page. A tap starts an AudioExtractor and a cancellable progress
 * dialog. The extractor reports back through the AudioExtractCallback methods, which close the
 * dialog and either show a failure dialog or check the file size against the remaining VIP space
 * before performSubmit uploads it. A successful import posts a home refresh event, opens the
 * detail screen and finishes the host activity.
 */
package com.elreren.app.ui.import_

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentImportAudioBinding
import com.elreren.app.ext.defaultCurrentDate1
import com.elreren.app.ext.dp
import com.elreren.app.ext.setOnLoadMoreListener
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.ui.audio.AudioAsrViewModel
import com.elreren.app.ui.detail.AudioDetailActivity
import com.elreren.app.ui.detail.VipRightLimitDialog
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.utils.LogUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.GridSpacingItemDecoration
import com.elreren.app.view.Toasty
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ImportVideoFragment : TCBaseFragment<FragmentImportAudioBinding>(), AudioExtractor.AudioExtractCallback{

    private val adapter = ImportVideoAdapter()
    /**
     * Page 0 is requested by loadVideos, and loadMoreVideos increments this before loading, so its
     * first request asks for page 1.
     */
    private var currentPage = 0
    /**
     * isLoading and isLastPage together gate loadMoreVideos, so only one page request runs at a
     * time and none runs after the end is reached.
     */
    private var isLoading = false
    private var isLastPage = false
    private val pageSize = 21
    /**
     * Stays null until getUserRights succeeds, and onAudioExtractSuccess treats null as a failure
     * to get rights and imports nothing.
     */
    private var vipAiHjInterestsResp: UserVipAiHjInterestsResp? = null
    /**
     * Kept so that a new tap, the dialog's cancel button or onDestroy can cancel the running
     * extraction.
     */
    private var audioExtractor: AudioExtractor? = null
    private var audioExtractorDialog: Dialog? = null
    private val viewModel: AudioAsrViewModel by viewModels()
    private val vipViewModel: VipViewModel by viewModels()

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentImportAudioBinding {
        return FragmentImportAudioBinding.inflate(inflater)
    }

    override fun init() {
        val layoutManager =  GridLayoutManager(requireContext(), 3)
        viewBinding.recyclerView.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    9487, 9488,
                    9489 -> layoutManager.spanCount // 占 3 个
                    else -> 1 // 数据项占 1 个
                }
            }
        }

        viewBinding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, 3.dp, false))
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.setOnLoadMoreListener {
            loadMoreVideos()
        }
        adapter.setLoadingLayout(R.layout.layout_none)
        adapter.setEmptyLayout(R.layout.layout_empty_import_video)
        adapter.showLoading()
        adapter.setOnItemClick { item,_ ->
            performExtractAudio(item)
        }
    }

    override fun loadData() {
        getUserRights()
        loadVideos()
    }

    /** 获取 vip 权益 */
    private fun getUserRights() {
        vipViewModel.getUserVipRightsDetail { isSuccess, response ->
            if (isSuccess) {
                this.vipAiHjInterestsResp = response
            } else {
                /** 请求失败后 2 秒再次请求含 vip 权益的用户会员信息 */
                lifecycleScope.launch {
                    // Retries every two seconds for as long as the request fails, and stops only
                    // when lifecycleScope is cancelled with the fragment's lifecycle.
                    delay(2000)
                    getUserRights()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadMoreVideos() {
        if (isLoading || isLastPage) return
        isLoading = true
        // The page is advanced before the result is known, and paging stops only when a page comes
        // back empty.
        currentPage++

        lifecycleScope.launch {
            val newVideos = VideoLoader.loadVideos( requireContext(), currentPage, pageSize)
            withContext(Dispatchers.Main) {
                isLoading = false
                // Only an empty page ends paging here, while loadVideos also ends it when the
                // first page is short: for example, 15 videos is less than 21, so that marks the
                // last page at once.
                if (newVideos.isEmpty()) {
                    isLastPage = true
                } else {
                    adapter.addItems(newVideos)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadVideos() {
        isLoading = true
        lifecycleScope.launch {
            val initialVideos = VideoLoader.loadVideos(requireContext(), 0, pageSize)
            withContext(Dispatchers.Main) {
                isLoading = false
                if (initialVideos.size < pageSize) {
                    isLastPage = true
                }
                adapter.setItems(initialVideos)
            }
        }
    }

    /** 执行音频提取 */
    private fun performExtractAudio(importVideoData: ImportVideoData) {
        // Any earlier extraction is cancelled before being replaced, so the callbacks are meant to
        // come only from the latest tapped video.
        audioExtractor?.cancel()
        audioExtractor = AudioExtractor(requireContext(), this)
        audioExtractor!!.extractAudio(importVideoData)
        // The dialog is kept in a field so the success and failure callbacks can dismiss it, and
        // its button cancels the same extractor.
        audioExtractorDialog = CustomDialog(requireContext()).showTopLoadingIcon()
            .setDialogTitle("正在从视频中提取音频")
            .setDialogMessage("请耐心等待，很快将为你完成提取")
            .setSingleButton("取消") { dialog ->
                dialog.dismiss()
                audioExtractor?.cancel()
            }
        audioExtractorDialog?.show()
    }

    override fun onDestroy() {
        // Cancels any extraction still in progress and drops the reference before the fragment is
        // destroyed.
        audioExtractor?.cancel()
        audioExtractor = null
        super.onDestroy()
    }


    override fun onAudioExtractProgress(progress: Int) {
        LogUtils.i(TAG, "音频提取中: $progress %")
    }

    override fun onAudioExtractSuccess(audioFile: File) {
        LogUtils.i(TAG, "音频提取成功 ${audioFile.absolutePath}")
        audioExtractorDialog?.dismiss()
        val audioFileSize = AudioFileUtils.getAudioFileSize(audioFile)
        vipAiHjInterestsResp?.run {
            // For example, a 50-unit file with 40 units of remainingSpace shows the space-limit
            // dialog and is not imported, while 30 units goes on to performSubmit.
            if (audioFileSize > remainingSpace) {
                // 当前文件空间不足
                VipRightLimitDialog(requireActivity()).setSpaceLimit()
                    .show()
            }else {
                performSubmit(audioFile)
            }
        }?:run {
            Toasty.show("权益获取失败，请稍后重试")
        }
    }

    override fun onAudioExtractFailure(error: String) {
        LogUtils.i(TAG, "音频提取失败 $error")
        audioExtractorDialog?.dismiss()
        CustomDialog(requireContext())
            .showTopIcon()
            .setDialogTitle("未能成功提取音频")
            .setDialogMessage("抱歉，请稍后重试")
            .setSingleButton("我知道了") {
                it.dismiss()
            }.show()

    }

    private fun performSubmit(file: File) {
        showLoading("正在导入音频…")
        // Imports asynchronously under the "importVideo" tag, using the file name and the current
        // date formatted by defaultCurrentDate1. The callback receives a success flag and the new
        // record's id.
        viewModel.zxAsynImport("importVideo", file, file.name, Date().defaultCurrentDate1) { status, id ->
            dismissLoading()
            // On failure only the loading indicator is dismissed, and no message is shown.
            if (status) {
                dismissLoading()
                Toasty.show("音频导入成功")
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                AudioDetailActivity.open(requireActivity(), id)
                // The detail screen is opened first, and then the hosting activity is closed.
                activity?.finish()
            }
        }
    }

}
