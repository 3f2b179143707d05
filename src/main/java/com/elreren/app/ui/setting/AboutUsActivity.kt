/*
 * An About page that shows the app version and opens policy, feedback and filing pages in a web
 * view. On start, init() fetches version information through the home view model and caches it in
 * a field. Tapping the version row uses that cached result: it fetches first if nothing is cached
 * yet, says the app is current, or offers the update. Offering the update first asks the user to
 * end any active or paused recording.
 */
package com.elreren.app.ui.setting

import androidx.activity.viewModels
import com.elreren.app.AppVersionDialog
import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityAboutUsBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AppVersionEntity
import com.elreren.app.isSystemVersionNewer
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.uploader.AudioRecordUploader
import com.elreren.app.ui.home.HomeViewModel
import com.elreren.app.ui.web.WebViewActivity
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty

class AboutUsActivity : TCToolbarActivity<ActivityAboutUsBinding>() {
    /**
     * Both view models are created lazily for this activity; the recording one is only used when a
     * recording is finished before an update.
     */
    private val homeViewModel by viewModels<HomeViewModel>()
    private val asrViewModel by viewModels<AudioRecordViewModel>()
    /**
     * Stays null until the first successful fetch and is overwritten by every later successful
     * one.
     */
    private var appVersionEntity: AppVersionEntity? = null
    override fun getPageName(): String {
        return "关于我们页面"
    }

    override fun getToolbarTitle(): String {
        return "关于我们"
    }

    override fun init() {
        setBackgroundResource(R.drawable.abc_bg_activity_top2)
        // The label is set from a fixed literal, not from the fetched entity.
        viewBinding.tvVersion.text = "1.4.3"
        viewBinding.settingVersion.setOnSingleClickListener {
            performClickVersion()
        }
        viewBinding.settingPrivacy.setOnSingleClickListener {
            WebViewActivity.open(
                this,
                "隐私政策",
                "https://www.app.example/#/privacyPolicy?type=1"
            )
        }
        viewBinding.settingAgreement.setOnSingleClickListener {
            WebViewActivity.open(
                this,
                "用户协议",
                "https://www.app.example/#/privacyPolicy?type=2"
            )
        }
        viewBinding.settingPersonal.setOnSingleClickListener {
            WebViewActivity.open(
                this,
                "个人信息收集清单",
                "https://www.app.example/#/privacyPolicy?type=4"
            )
        }
        viewBinding.settingThird.setOnSingleClickListener {
            WebViewActivity.open(
                this,
                "第三方信息共享清单",
                "https://www.app.example/#/privacyPolicy?type=3"
            )
        }
        viewBinding.settingRepo.setOnSingleClickListener {
            WebViewActivity.open(
                this,
                "投诉/反馈",
                "https://forms.example/share/base/form/feedback"
            )
        }
        viewBinding.icp.setOnSingleClickListener {
            WebViewActivity.open(
                this,
                "",
                "https://beian.miit.gov.cn"
            )
        }
        // Runs without showDialog, so opening the page only updates the labels and never pops a
        // dialog on its own.
        checkAppVersion()
    }

    override fun inflateViewBinding(): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }

    /**
     * 检测app版本号
     */
    private fun checkAppVersion(showDialog:Boolean = false) {
        homeViewModel.getVersion { isSuccess, appVersionEntity ->
            dismissLoading()
            if (isSuccess) {
                this.appVersionEntity = appVersionEntity
                viewBinding.tvVersionTip.VISIBLE()
                // A newer version turns the row into an update entry with an arrow; otherwise the
                // arrow is hidden and the tip says the app is current.
                if(isSystemVersionNewer(appVersionEntity.systemVersion)) {
                    viewBinding.tvVersionTitle.text = "版本更新"
                    viewBinding.tvVersionTip.text = "有新版本"
                    viewBinding.ivVersionArrow.VISIBLE()
                    // Only true on the retry from performClickVersion, which re-enters that method
                    // now that the field is filled.
                    if(showDialog){
                        performClickVersion()
                    }
                }else{
                    viewBinding.tvVersionTitle.text = "版本号"
                    viewBinding.tvVersionTip.text = "当前已是最新版本"
                    viewBinding.ivVersionArrow.GONE()
                }
            }

        }

    }

    private fun performClickVersion(){
       // With no cached entity, the branch below fetches again and resumes here. If that fetch
       // fails, only the loading state is dismissed.
       if(appVersionEntity!=null){
           // The local copy is needed because a mutable property cannot be smart-cast after the
           // null check.
           val versionEntity = appVersionEntity?:return
            if(isSystemVersionNewer(versionEntity.systemVersion)){
                // A paused recording counts as in progress, so the update is blocked in both
                // states.
                if (AudioRecordManager.isServiceRecording || AudioRecordManager.isServicePaused) {
                    CustomDialog(this)
                        .showTopIcon()
                        .setDialogTitle("正在录音中")
                        .setDialogMessage("使用该功能需要结束当前的录音")
                        .setCancelButton("结束录音") { dialog ->
                            dialog.dismiss()
                            AudioRecordManager.pause()
                            // stop() runs only in the completion callback, so the manager stays
                            // paused until the current record has been handled. The update dialog
                            // is not shown afterwards; the row must be tapped again.
                            AudioRecordUploader.stopCurrentRecord(this,asrViewModel) {
                                Toasty.show("录音保存成功")
                                AudioRecordManager.stop()
                            }
                        }
                        .setConfirmButton("取消") { dialog ->
                            dialog.dismiss()
                        }
                        .show()
                }else{
                    val dialog = AppVersionDialog(this, versionEntity)
                    dialog.show()
                }
            }else{
                Toasty.show("当前已是最新版本~")
            }

       }else{
           showLoading("版本检测中...")
           checkAppVersion(true)
       }

    }
}
