/*
 * Shows the app's about page: a version row plus rows that open policy, feedback and other web
 * pages in WebViewActivity. On start it fetches the latest version through HomeViewModel and
 * stores it in appVersionEntity, which the version row's click handler reads. If nothing has been
 * fetched yet, a click shows a loading indicator and fetches again with showDialog set, so the
 * handler runs once more when the data arrives. When an update exists but an ASR recording is
 * active or paused, the user must end it first; ending stops the recorder and its foreground
 * service, then uploads the recording through AudioAsrViewModel.
 */
package com.solveza.meeting.ui.setting

import android.content.Intent
import androidx.activity.viewModels
import com.elreren.app.R
import com.solveza.meeting.EVENT_HOME_REFRESH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AppVersionEntity
import com.solveza.meeting.isSystemVersionNewer
import com.solveza.meeting.ui.audio.ASRStateManager
import com.solveza.meeting.ui.audio.AudioAsrViewModel
import com.solveza.meeting.ui.audio.asr.AsrForegroundService
import com.solveza.meeting.ui.audio.asr.AsrManager
import com.solveza.meeting.ui.home.HomeViewModel
import com.solveza.meeting.ui.web.WebViewActivity
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.Toasty
import l2.AppUpdateDialog
import m2.ActivityAboutUsBinding
import org.greenrobot.eventbus.EventBus

class AboutUsActivity : TCToolbarActivity<ActivityAboutUsBinding>() {

    private val homeViewModel: HomeViewModel by viewModels()
    private val asrViewModel: AudioAsrViewModel by viewModels()
    /**
     * Null until a getVersion call succeeds; a failed call leaves it null, so the next version
     * click starts another fetch.
     */
    private var appVersionEntity: AppVersionEntity? = null

    override fun getToolbarTitle(): String = "关于我们"

    override fun getPageName(): String = "关于我们页面"

    override fun inflateViewBinding(): ActivityAboutUsBinding = ActivityAboutUsBinding.inflate(layoutInflater)

    override fun init() {
        setBackgroundResource(R.drawable.abc_bg_activity_top2)
        // The label is fixed text here, not read from the installed package.
        viewBinding.tvVersion.text = "1.1.1"
        viewBinding.settingVersion.setOnSingleClickListener {
            performClickVersion()
        }
        viewBinding.settingPrivacy.setOnSingleClickListener {
            WebViewActivity.open(this, "隐私政策", "https://docs.example/privacy")
        }
        viewBinding.settingAgreement.setOnSingleClickListener {
            WebViewActivity.open(this, "用户协议", "https://docs.example/agreement")
        }
        viewBinding.settingPersonal.setOnSingleClickListener {
            WebViewActivity.open(this, "个人信息收集清单", "https://docs.example/personal-info?no_promotion=1")
        }
        viewBinding.settingThird.setOnSingleClickListener {
            WebViewActivity.open(this, "第三方信息共享清单", "https://docs.example/third-party?no_promotion=1")
        }
        viewBinding.settingRepo.setOnSingleClickListener {
            WebViewActivity.open(this, "投诉/反馈", "https://feedback.example/form")
        }
        viewBinding.icp.setOnSingleClickListener {
            WebViewActivity.open(this, "", "https://beian.miit.gov.cn")
        }
        // The first fetch uses showDialog false, so it only updates the row labels and never opens
        // the update dialog.
        checkAppVersion()
    }

    /**
     * dismissLoading runs on every result, including the silent first fetch where no loading was
     * shown. On failure the labels are left as they were. With showDialog true and a newer
     * version, it calls performClickVersion again, which now finds appVersionEntity set. If the
     * version is not newer, a fetch started by a click only updates the labels and shows no toast.
     */
    private fun checkAppVersion(showDialog: Boolean = false) {
        homeViewModel.getVersion { success, entity ->
            dismissLoading()
            if (success) {
                appVersionEntity = entity
                viewBinding.tvVersionTip.VISIBLE()
                if (isSystemVersionNewer(entity.systemVersion)) {
                    viewBinding.tvVersionTitle.text = "版本更新"
                    viewBinding.tvVersionTip.text = "有新版本"
                    viewBinding.ivVersionArrow.VISIBLE()
                    if (showDialog) {
                        performClickVersion()
                    }
                } else {
                    viewBinding.tvVersionTitle.text = "版本号"
                    viewBinding.tvVersionTip.text = "当前已是最新版本"
                    viewBinding.ivVersionArrow.GONE()
                }
            }
        }
    }

    private fun performClickVersion() {
        appVersionEntity?.let {
            if (isSystemVersionNewer(it.systemVersion)) {
                // A paused session counts the same as an active recording.
                if (AsrManager.getInstance().isRecording() || AsrManager.getInstance().isPause()) {
                    CustomDialog(this)
                        .showTopIcon()
                        .setDialogTitle("正在录音中")
                        .setDialogMessage("使用该功能需要结束当前的录音")
                        .setCancelButton("结束录音"){
                            // Here it is the dialog passed to the button lambda, which shadows the
                            // version entity of the outer let.
                            it.dismiss()
                            stopCurrentRecord()
                        }
                        .setConfirmButton("取消"){
                            it.dismiss()
                        }
                        .show()
                } else {
                    AppUpdateDialog(this, it).show()
                }
            } else {
                Toasty.show("当前已是最新版本~")
            }
        } ?: kotlin.run {
            showLoading("版本检测中...")
            checkAppVersion(showDialog = true)
        }
    }

    private fun stopCurrentRecord() {
        // The recorder is paused, stopped and released before its service is stopped; the file and
        // message are read from AsrManager only after release.
        AsrManager.getInstance().pause()
        AsrManager.getInstance().stop()
        AsrManager.getInstance().release()
        try {
            val asrIntent = Intent(this, AsrForegroundService::class.java)
            stopService(asrIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val file = AsrManager.getInstance().getFile()
        val fileName = ASRStateManager.getRecordName()
        val createdOn = ASRStateManager.getOriginalCreatedOn()
        val message = AsrManager.getInstance().buildMessage()
        val imgList = ASRStateManager.getImgList()
        val markerList = ASRStateManager.getMarkerList()
        val isUpField = ASRStateManager.isUpdateName()
        //结束当前录音并保存
        if (file.exists() && fileName.isNotEmpty() && createdOn.isNotEmpty()) {
            showLoading("正在保存...")
            asrViewModel.zxAsynRealTime(
                file,
                fileName,
                message!!,
                createdOn,
                imgList,
                markerList,
                isUpField
            ) { success, error ->
                dismissLoading()
                // On success, the home screen is told to refresh. On failure, the user is told
                // that the recording was not saved.
                if (success) {
                    Toasty.show("录音保存成功")
                    // Posted only on success, so the home screen reloads and picks up the saved
                    // recording.
                    EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                } else {
                    Toasty.show("录音保存失败")
                }
            }
        }
    }
}
