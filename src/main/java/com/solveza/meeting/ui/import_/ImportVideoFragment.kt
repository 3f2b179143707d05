/*
 * Lists device videos in a three-column grid paged from VideoLoader, and on a tap extracts the
 * video's audio, checks its size against the user's remaining space entitlement and submits it for
 * asynchronous import. loadData fetches the entitlement, retrying after 2 s until it succeeds, and
 * the first page of videos; scrolling then loads later pages, guarded by isLoading and isLastPage.
 * The fragment is the AudioExtractor callback: success dismisses the progress dialog and either
 * shows a space-limit dialog or calls performSubmit, and failure shows an error dialog. A
 * successful import posts a home refresh event, opens the detail screen and finishes the host
 * activity.
 */
package com.solveza.meeting.ui.import_

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elreren.app.R
import com.solveza.meeting.EVENT_HOME_REFRESH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseFragment
import com.solveza.meeting.ext.getDefaultCurrentDate1
import com.solveza.meeting.ext.getDp
import com.solveza.meeting.ext.setOnLoadMoreListener
import com.solveza.meeting.http.entity.UserVipAiHjInterestsResp
import com.solveza.meeting.ui.audio.AudioAsrViewModel
import com.solveza.meeting.ui.detail.AudioDetailActivity
import com.solveza.meeting.ui.detail.VipRightLimitDialog
import com.solveza.meeting.ui.vip.VipViewModel
import com.solveza.meeting.utils.LogUtils
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.GridSpacingItemDecoration
import com.solveza.meeting.view.Toasty
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m2.r0_2
import org.greenrobot.eventbus.EventBus

class ImportVideoFragment : TCBaseFragment<r0_2>(), AudioExtractor.AudioExtractCallback {

    private val adapter = ImportVideoAdapter()
    private val viewModel: AudioAsrViewModel by viewModels()
    private val vipViewModel: VipViewModel by viewModels()

    private var currentPage = 0
    /**
     * 21 items fill seven complete rows of the three-column grid.
     */
    private val pageSize = 21
    private var isLoading = false
    /**
     * Set when the first page returns fewer than pageSize videos or a later page returns none;
     * once true, loadMoreVideos does nothing.
     */
    private var isLastPage = false

    private var audioExtractor: AudioExtractor? = null

    private var audioExtractorDialog: Dialog? = null

    private var vipAiHjInterestsResp: UserVipAiHjInterestsResp? = null

    override fun loadData() {
        getUserRights()
        loadVideos()
    }

    private fun getUserRights() {
        // The retry re-enters this method, so it repeats until a call succeeds; it runs in
        // lifecycleScope and is cancelled with that scope.
        vipViewModel.getUserVipRightsDetail { isSuccess, data ->
            if (isSuccess) {
                vipAiHjInterestsResp = data
            } else {
                // Retry after a short delay
                lifecycleScope.launch {
                    delay(2000)
                    getUserRights()
                }
            }
        }
    }

    override fun init() {
        val layoutManager = GridLayoutManager(requireContext(), 3)
        viewBinding.b.layoutManager = layoutManager

        // Loading, empty and error rows span the full width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Each view type not listed here takes one of the three columns.
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemViewType(position)
                return when (type) {
                    9487,
                    9488,
                    9489 -> layoutManager.spanCount
                    else -> 1
                }
            }
        }

        viewBinding.b.addItemDecoration(GridSpacingItemDecoration(3, 3.getDp(), false))
        viewBinding.b.adapter = adapter

        viewBinding.b.setOnLoadMoreListener {
            loadMoreVideos()
        }

        adapter.setLoadingLayout(R.layout.layout_none)
        adapter.setEmptyLayout(R.layout.layout_empty_import_video)
        adapter.showLoading()

        adapter.setOnItemClick { data, _ ->
            performExtractAudio(data)
        }
    }

    /**
     * The guard keeps scroll events from starting overlapping loads. currentPage is advanced
     * before the load, so the first scroll after loadVideos requests page 1.
     */
    private fun loadMoreVideos() {
        if (isLoading || isLastPage) return

        isLoading = true
        currentPage++

        lifecycleScope.launch {
            val videos = VideoLoader.loadVideos(requireContext(), currentPage, pageSize)
            withContext(Dispatchers.Main) {
                isLoading = false
                // An empty page leaves currentPage advanced, but isLastPage then blocks any
                // further request.
                if (videos.isEmpty()) {
                    isLastPage = true
                } else {
                    adapter.addItems(videos)
                }
            }
        }
    }

    /**
     * Always requests page 0 and replaces the adapter's items with setItems rather than appending
     * them.
     */
    private fun loadVideos() {
        isLoading = true
        lifecycleScope.launch {
            val videos = VideoLoader.loadVideos(requireContext(), 0, pageSize)
            withContext(Dispatchers.Main) {
                isLoading = false
                // For example, 15 videos is fewer than 21, so no further page is ever requested.
                if (videos.size < pageSize) isLastPage = true

                adapter.setItems(videos)
            }
        }
    }

    private fun performExtractAudio(videoData: ImportVideoData) {
        // Any running extraction is cancelled first, so callbacks come from only one extractor at
        // a time.
        audioExtractor?.cancel()
        audioExtractor = AudioExtractor(requireContext(), this)
        audioExtractor?.extractAudio(videoData)
        // The dialog is kept in a field so the success and failure callbacks can dismiss it; its
        // cancel button also cancels the extractor.
        audioExtractorDialog = CustomDialog(requireContext())
            .showTopLoadingIcon()
            .setDialogTitle("正在从视频中提取音频")
            .setDialogMessage("请耐心等待，很快将为你完成提取")
            .setSingleButton("取消") { dialog ->
                dialog.dismiss()
                audioExtractor?.cancel()
            }.also { dialog ->
                dialog.show()
            }
    }

    override fun onDestroy() {
        // Stops a running extraction when the fragment is destroyed and drops the reference to it.
        audioExtractor?.cancel()
        audioExtractor = null
        super.onDestroy()
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): r0_2 {
        return r0_2.a(inflater)
    }

    /**
     * Progress is only logged; the dialog shows no percentage.
     */
    override fun onAudioExtractProgress(progress: Int) {
        LogUtils.i(TAG, "音频提取中: $progress %")
    }

    override fun onAudioExtractSuccess(audioFile: File) {
        LogUtils.i(TAG, "音频提取成功 ${audioFile.absolutePath}")
        audioExtractorDialog?.dismiss()
        val audioFileSize = AudioFileUtils.getAudioFileSize(audioFile)
        // If the entitlement has not been fetched yet, a toast is shown and nothing is submitted.
        // A file larger than remainingSpace opens the space-limit dialog instead of importing.
        if (vipAiHjInterestsResp != null) {
            if (audioFileSize > vipAiHjInterestsResp!!.remainingSpace) {
                VipRightLimitDialog(requireActivity()).setSpaceLimit().show()
            } else {
                performSubmit(audioFile)
            }
        } else {
            Toasty.show("权益获取失败，请稍后重试")
        }
    }

    private fun performSubmit(audioFile: File) {
        showLoading("正在导入音频…")
        val fileName = audioFile.name
        val defaultCurrentDate = getDefaultCurrentDate1(Date())
        // On failure the callback only dismisses the loading indicator.
        viewModel.zxAsynImport("importVideo", audioFile, fileName, defaultCurrentDate) { isSuccess, meetingId ->
            dismissLoading()
            if (isSuccess) {
                dismissLoading()
                Toasty.show("音频导入成功")
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                AudioDetailActivity.open(requireActivity(), meetingId)
                // The host activity is finished after the detail screen opens, so back navigation
                // does not return to this list.
                activity?.finish()
            }
        }
    }

    /**
     * The progress dialog is dismissed first, so only the error dialog stays on screen.
     */
    override fun onAudioExtractFailure(error: String) {
        LogUtils.i(TAG, "音频提取失败 $error")
        audioExtractorDialog?.dismiss()
        CustomDialog(requireContext())
            .showTopIcon()
            .setDialogTitle("未能成功提取音频")
            .setDialogMessage("抱歉，请稍后重试")
            .setSingleButton("我知道了") { dialog ->
                dialog.dismiss()
            }.show()
    }
}
