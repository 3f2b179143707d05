/*
 * Lists the device's audio files and lets the user import one after a confirm dialog. The file
 * scan runs on the IO dispatcher and fills the adapter, whose import click opens the dialog. On
 * confirm, the file size is checked against a fixed cap and then against the remaining space in
 * the rights snapshot in vipAiHjInterestsResp. That snapshot is filled by getUserRights, which
 * runs from loadData or again after a failed confirm. A successful submit posts a home refresh
 * event, opens the detail screen and finishes the host activity.
 */
package com.elreren.app.ui.import_

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentImportAudioBinding
import com.elreren.app.ext.getDefaultCurrentDate1
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.ui.audio.AudioAsrViewModel
import com.elreren.app.ui.detail.AudioDetailActivity
import com.elreren.app.ui.detail.VipRightLimitDialog
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.RadioLinearLayout
import com.elreren.app.view.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.Date

/**
 * Upper bound in bytes on an importable file: 60 × 1024 × 1024 = 62,914,560, so a 70 MB file is
 * refused before any rights check.
 */
const val IMPORT_AUDIO_MAX_LENGTH = 60L * 1024 * 1024

class ImportAudioFragment : TCBaseFragment<FragmentImportAudioBinding>() {

    private val adapter = ImportAudioAdapter()
    private val viewModel: AudioAsrViewModel by viewModels()
    private val vipViewModel: VipViewModel by viewModels()
    /**
     * Rights snapshot read by the confirm button; it stays null until getUserRights gets a
     * successful non-null response and is never cleared afterwards.
     */
    private var vipAiHjInterestsResp: UserVipAiHjInterestsResp? = null

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImportAudioBinding {
        return FragmentImportAudioBinding.inflate(inflater)
    }

    override fun init() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
        // The loading state shows until loadAudioFiles delivers items; the empty layout set next
        // covers a scan that returns no files.
        adapter.showLoading()
        adapter.setEmptyLayout(R.layout.layout_empty_import_audio)
        adapter.setImportClick {
            performImportConfirm(it)
        }
        loadAudioFiles()
    }

    private fun loadAudioFiles() {
        lifecycleScope.launch {
            try {
                adapter.showLoading()
                // The scan runs off the main thread, and setItems then runs back on the lifecycle
                // scope's main dispatcher.
                val audioFiles = withContext(Dispatchers.IO) {
                    AudioFileUtils.getAllAudioData(requireContext())
                }
                adapter.setItems(audioFiles)
            } catch (e: Exception) {
                // A failed scan of the audio files shows the error layout
                adapter.showError()
            }
        }

    }

    private fun performImportConfirm(importAudioData: ImportAudioData) {
        val contentView = layoutInflater.inflate(R.layout.dialog_import_audio_confirm, null)

        val tvFileName = contentView.findViewById<TextView>(R.id.tv_file_name)
        val tvFileDate = contentView.findViewById<TextView>(R.id.tv_file_date)
        val tvFileSize = contentView.findViewById<TextView>(R.id.tv_file_size)
        val layoutRadioLinearLayout = contentView.findViewById<RadioLinearLayout>(R.id.radio_linearlayout)

        tvFileName.text = importAudioData.name
        tvFileDate.text = importAudioData.createTime
        tvFileSize.text = AudioFileUtils.formatFileSize(importAudioData.size)
        layoutRadioLinearLayout.setItems(
            listOf(
                "中文",
                "英文",
                "中英混合"
            )
        )

        CustomDialog(requireContext())
            .showTopIcon()
            .setDialogTitle("音频内容确认")
            .setCustomView(contentView)
            .setConfirmButton {
                // The dialog closes first, so every outcome below (toast, limit dialog or submit)
                // appears without it.
                it.dismiss()
                if (importAudioData.size > IMPORT_AUDIO_MAX_LENGTH) {
                    Toasty.show("导入的文件太大，换一个试试")
                    return@setConfirmButton
                }
                // The checks run in order: the fixed cap first, then remainingSpace; for example,
                // a 10 MB file with 5 MB left opens the space-limit dialog.
                if(vipAiHjInterestsResp != null) {

                    if (importAudioData.size > vipAiHjInterestsResp!!.remainingSpace) {

                        VipRightLimitDialog(requireActivity()).setSpaceLimit().show()

                    } else {

                        performSubmit(importAudioData)

                    }
                }else{
                    // Without loaded rights the import is refused and a new fetch starts, so a
                    // later confirm can pass.
                    Toasty.show("权益获取失败，请稍后重试")
                    getUserRights()
                }
            }
            .show()
    }

    fun performSubmit(importAudioData: ImportAudioData) {
        showLoading("正在导入音频…")
        val file = File(importAudioData.absolutePath)
        val fileName = importAudioData.name
        // The stored creation time is the moment of import, not the file's createTime shown in the
        // dialog.
        val createTime = Date().getDefaultCurrentDate1()
        viewModel.zxAsynImport("import", file, fileName, createTime) { isSuccess, id ->
            dismissLoading()
            // On failure only the loading indicator is dismissed, and the user stays on the list.
            if (isSuccess) {
                dismissLoading()
                Toasty.show("音频导入成功")
                // The home screen is told to refresh before the detail screen opens and this host
                // activity finishes.
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                AudioDetailActivity.open(requireActivity(), id)
                activity?.finish()
            }
        }
    }

    fun getUserRights() {
        vipViewModel.getUserVipRightsDetail { isSuccess, responseData ->
            if (isSuccess) {
                // A failed or empty response leaves any earlier snapshot in place.
                responseData?.let {
                    vipAiHjInterestsResp = it
                }
            }
        }
    }

    /**
     * Rights are fetched here, apart from the file scan in init, so the confirm button may run
     * before they arrive.
     */
    override fun loadData() {
        getUserRights()
    }
}
