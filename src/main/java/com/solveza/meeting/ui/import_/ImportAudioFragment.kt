/*
 * Lists the device's audio files, lets the user confirm one in a dialog, and sends it for
 * asynchronous import. init wires the adapter and starts the file scan on the IO dispatcher, while
 * loadData fetches the user's VIP rights and caches them in vipAiHjInterestsResp. The confirm
 * button checks the file against a fixed size cap and the cached remaining space before
 * performSubmit passes the file to the view model. On success it posts a home refresh event, opens
 * the detail screen and finishes the hosting activity.
 */
package com.solveza.meeting.ui.import_

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.databinding.FragmentImportAudioBinding
import com.solveza.meeting.EVENT_HOME_REFRESH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseFragment
import com.solveza.meeting.ext.getDefaultCurrentDate1
import com.solveza.meeting.http.entity.UserVipAiHjInterestsResp
import com.solveza.meeting.ui.audio.AudioAsrViewModel
import com.solveza.meeting.ui.detail.AudioDetailActivity
import com.solveza.meeting.ui.detail.VipRightLimitDialog
import com.solveza.meeting.ui.vip.VipViewModel
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.RadioLinearLayout
import com.solveza.meeting.view.Toasty
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ImportAudioFragment : TCBaseFragment<FragmentImportAudioBinding>() {

    private val adapter = ImportAudioAdapter()
    private val viewModel : AudioAsrViewModel by viewModels()
    private val vipViewModel : VipViewModel by viewModels()

    /**
     * Stays null until getUserRights succeeds, and while it is null the confirm button shows a
     * toast instead of submitting.
     */
    private var vipAiHjInterestsResp : UserVipAiHjInterestsResp? = null

    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentImportAudioBinding {
        return FragmentImportAudioBinding.inflate(inflater)
    }

    override fun init() {
        getViewBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        getViewBinding().recyclerView.adapter = adapter
        // The loading state is set before the empty layout is registered, so the list shows
        // loading rather than the empty view while the scan runs.
        adapter.showLoading()
        adapter.setEmptyLayout(R.layout.layout_empty_import_audio)

        adapter.setImportClick {
            performImportConfirm(it)
        }

        loadAudioFiles()
    }

    override fun loadData() {
        getUserRights()
    }

    /**
     * Retries every 2 seconds, with no limit, until the rights call succeeds. The retries run in
     * lifecycleScope, so they stop when the fragment's lifecycle is destroyed.
     */
    private fun getUserRights () {
        vipViewModel.getUserVipRightsDetail { s, u ->
            if (s) {
                vipAiHjInterestsResp = u
            } else {
                lifecycleScope.launch {
                    delay(2000)
                    getUserRights()
                }
            }
        }
    }

    private fun loadAudioFiles() {
        lifecycleScope.launch {
            try {
                adapter.showLoading()
                // requireContext is called inside the IO block, so the fragment must still be
                // attached when the scan starts.
                val audioList = withContext(Dispatchers.IO) {
                    AudioFileUtils.getAllAudioData(requireContext())
                }
                // Items replace the loading state, and an empty list leaves the empty layout
                // showing.
                adapter.setItems(audioList)
            } catch (e: Exception) {
                // A failed scan shows the error layout
                adapter.showError()
            }
        }
    }

    private fun performImportConfirm(audioData: ImportAudioData) {
        // The parent is null because the view is handed to the dialog rather than attached to this
        // fragment's hierarchy.
        val dialogView = layoutInflater.inflate(R.layout.dialog_import_audio_confirm, null)
        
        val tvFileName = dialogView.findViewById<TextView>(R.id.tv_file_name)
        val tvFileDate = dialogView.findViewById<TextView>(R.id.tv_file_date)
        val tvFileSize = dialogView.findViewById<TextView>(R.id.tv_file_size)
        val radioLinearLayout = dialogView.findViewById<RadioLinearLayout>(R.id.radio_linearlayout)

        tvFileName.text = audioData.name
        tvFileDate.text = audioData.createTime
        tvFileSize.text = AudioFileUtils.formatFileSize(audioData.size)

        // 设置语言选项数据
        val languageOptions = listOf("中文", "英文", "中英混合")
        radioLinearLayout.setItems(languageOptions)

        // 设置对话框
        val dialog = CustomDialog(requireContext())
        dialog.showTopIcon()
            .setDialogTitle("音频内容确认")
            .setCustomView(dialogView)
            .setConfirmButton { dialog ->
                dialog.dismiss()
                // 检查文件大小是否超过限制
                val maxSize = 1024 * 1024 * 1024 * 1024L
                if (audioData.size > maxSize) {
                    // 处理文件过大情况
                    val toastMessage = "导入的文件太大，换一个试试"
                    Toasty.show(toastMessage)
                    return@setConfirmButton
                }
                val oV = vipAiHjInterestsResp
                if (null != oV) {
                    // The raw byte size is compared with remainingSpace, and a larger file opens
                    // the space-limit dialog instead of submitting.
                    if (audioData.size > oV.remainingSpace) {
                        VipRightLimitDialog(requireActivity()).setSpaceLimit().show()
                        return@setConfirmButton
                    }
                    // 正常提交流程
                    this@ImportAudioFragment.performSubmit(audioData)
                } else {
                    Toasty.show("权益获取失败，请稍后重试")
                }

            }
            .show()
    }

    private fun performSubmit(importAudioData: ImportAudioData) {
        // 显示loading提示
        showLoading("正在导入音频…")

        // 构建 File 对象
        val filePath = importAudioData.absolutePath
        val file = File(filePath)

        val name = importAudioData.name
        // The import time, not the file's createTime, is sent as the record's date.
        val createDateTime = getDefaultCurrentDate1(Date())

        // The callback receives a success flag and the new audioId. On failure only the loading
        // indicator is dismissed.
        viewModel.zxAsynImport("import", file, name, createDateTime) { boolean, audioId ->
            dismissLoading()
            if (boolean) {
                dismissLoading()
                Toasty.show("音频导入成功")
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                AudioDetailActivity.open(requireActivity(), audioId)
                // Finishing the host activity after opening the detail screen means pressing back
                // skips the import list.
                activity?.finish()
            }
        }
    }

}
