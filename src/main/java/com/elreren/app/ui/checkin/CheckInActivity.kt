/*
 * Runs a daily check-in screen. At start it loads the task list through the view model and draws
 * the result: the streak count, the selected day, a horizontal task list, and either an active
 * check-in button with a looping box animation or a greyed "opened" state with reward bubbles. A
 * successful check-in reloads the list with showAnim set to true, which opens the success dialog
 * and plays the box GIF once. isRemindOn is first filled by a query at start, is given to each new
 * success dialog, and is set to true once a reminder is submitted. pendingRemind keeps a reminder
 * request alive through a visit to notification settings so that onResume can submit it.
 */
package com.elreren.app.ui.checkin

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.settingUrl
import com.elreren.app.databinding.ActivityCheckInBinding
import com.elreren.app.ext.dp
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.CheckInTaskEntity
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.utils.NotificationUtil
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.TalkingDataAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 签到页（继承自TCBaseActivity，复用公共UI配置）
 */
class CheckInActivity : TCBaseActivity<ActivityCheckInBinding>() {

    private val checkInViewModel: CheckInViewModel by viewModels()
    private val taskAdapter = CheckInTaskAdapter()

    private var checkInSuccessDialog: CheckInSuccessDialog? = null
    /**
     * Each time the not-yet-checked-in state is drawn, this is replaced by a new animator on
     * iconBox. The old one is cancelled first, so two animators never drive the same view.
     */
    var boxAnimator: BlindBoxAnimator? = null
    private var gifCachePlayer: GifCachePlayer? = null

    private val GIF_URL = settingUrl("https://static.example/assets/checkin_box_gif.gif")

    /**
     * 标记用户是否开启了挂机提醒，创建签到成功弹窗时传入
     */
    private var isRemindOn = false

    /**
     * 标记用户是否点击提醒按钮后跳转了通知设置
     */
    private var pendingRemind = false

    /**
     * 伴生对象（静态方法入口）
     */
    companion object {
        fun open(context: Context) {
            val intent = Intent(context, CheckInActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    override fun getPageName(): String = "签到页面"

    /**
     * 设置页面整体主色调背景色为 #F3F1FF，并初始化各控件
     */
    override fun init() {
        setBackgroundColor("#F3F1FF")
        setNavigationColor("#F3F1FF")
        // The player and the static opened state at the end of showSuccessPop both use
        // checkin_box_open.
        gifCachePlayer = GifCachePlayer(this, GIF_URL, viewBinding.iconBox, R.drawable.checkin_box_open)
        gifCachePlayer?.prepare()

        // 加载背景图
        viewBinding.bg.image("https://static.example/assets/checkin_window_bg.png")

        // 标题栏返回按钮（防快速点击）
        viewBinding.toolbar.setOnSingleClickListener {
            finish()
        }


        // 跳转签到历史页面
        viewBinding.itcHistory.setOnSingleClickListener {
            PageRouter.startActivity(
                this,
                Intent(this, CheckInHistoryActivity::class.java)
            )
        }

        // 签到任务列表配置
        viewBinding.taskRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.taskRecyclerView.adapter = taskAdapter

        // 邀请好友视图点击（防重复点击）
        viewBinding.inviteView.setOnSingleClickListener {
            InviteActivity.open(this)
        }

        // The width passed in is the screen width minus 16dp.
        viewBinding.dayProgressView.setRecyclerInfoAuto((SCREEN_WIDTH-16.dp).toFloat(), 7,4.dp.toFloat())



        // 加载签到任务列表
        getCheckInTask(false)
        // 查询挂机提醒状态
        qryCheckInRemind()

    }


    override fun inflateViewBinding(): ActivityCheckInBinding {
       return  ActivityCheckInBinding.inflate(layoutInflater)
    }





    /**
     * 提交签到（加载弹窗+埋点+刷新任务列表）
     */
    fun checkIn() {
        TalkingDataAnalytics.onEvent(this, "click_checkin_entry_button")
        showLoading("签到中...")
        // The callback ignores its second value. On failure only the loading state is dismissed,
        // and the button keeps its checkIn listener so the user can try again.
        checkInViewModel.checkIn { success, _ ->
            dismissLoading()
            if (success) {
                // The reload passes true so that the success dialog and the one-time GIF appear
                // only after a real check-in, not when the page first loads.
                getCheckInTask(true)
            }
        }
    }

    /**
     * 提交提醒后，标记提醒开启 + 弹窗显示“已添加”状态 + 不关闭弹窗
     */
    private fun checkInRemind() {
        // On failure nothing changes: isRemindOn keeps its value and the dialog stays as it was.
        checkInViewModel.checkInRemind { success ->
            if (success) {
                // 1. 标记提醒已开启
                isRemindOn = true
                // 2. 弹窗切换为提醒成功状态，不关闭弹窗（用户可手动关）
               checkInSuccessDialog?.remindSuccess()
            }
        }
    }

    /**
     * 格式化连续签到次数（补0，适配横向展示）
     */
    private fun formatContinuousCheckInDays(data: List<CheckInTaskEntity>): String {
        // This counts every entry with isCheckIn, wherever it sits in the list. For example, 3
        // such entries give "03" and 12 give "12".
        val continuousCheckInDays = data.count { it.isCheckIn }
        return when {
            continuousCheckInDays == 0 -> "00"
            continuousCheckInDays < 10 -> "0${continuousCheckInDays}"
            else -> continuousCheckInDays.toString()
        }
    }
    private fun formatContinuousCheckInDaysInt(data: List<CheckInTaskEntity>): Int {
        return data.count { it.isCheckIn }
    }

    /**
     * 格式化时长（适配横向展示，简化文案）
     */
    private fun formatMinutes(minutes: Int): String {
        // Zero or negative input gives "0分钟". The whole-hour case is checked first, so 60 gives
        // "1小时", 45 gives "45分钟" and 125 gives "2小时5分钟".
        if (minutes <= 0) return "0分钟"
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        return when {
            remainingMinutes == 0 -> "${hours}小时"
            hours == 0 -> "${remainingMinutes}分钟"
            else -> "${hours}小时${remainingMinutes}分钟"
        }
    }

    /**
     * 加载签到任务列表（数据更新+页面控件刷新）
     */
    private fun getCheckInTask(showAnim:Boolean) {
        // Nothing is redrawn when the request fails, so the previous state stays on screen.
        checkInViewModel.checkInTask { success, taskList ->
            if (success) {
                // 签到后展示签到成功弹窗
                if(showAnim) {
                    showCheckInSuccessDialog(formatContinuousCheckInDaysInt(taskList))
                }
                // 刷新连续签到天数
                viewBinding.tvDays.text = formatContinuousCheckInDays(taskList)
                // The selected day falls back to 1 when there is no today entry or its whichDay is
                // null.
                val todayTask = taskList.find { it.isToday }
                viewBinding.dayProgressView.setSelectedDay( todayTask?.whichDay?:1)

                // 填充签到任务列表
                taskAdapter.setItems(taskList)

                // 根据今日签到状态控制按钮状态
                val isToday = isTodayCheckedIn(taskList)
                // isTodayCheckedIn looks up the same today entry, so this branch is taken only
                // when that entry has isCheckIn set.
                if (isToday) {
                    // 已签到：按钮置灰并展示奖励气泡
                    boxAnimator?.cancel()
                    viewBinding.btnCheckIn.setBackgroundResource(R.drawable.abc_bg_solid_gray97_corner45)
                    viewBinding.btnCheckIn.text = "今日盲盒已开启"
                    if (todayTask != null) {
                        // showAnim is passed on so the bubbles and the box image can tell a fresh
                        // check-in from a page load.
                        showSuccessPop(showAnim, todayTask.checkInAddDuration, todayTask.reward)
                    }

                    // 禁用点击事件
                    viewBinding.btnCheckIn.setOnSingleClickListener { /* 空实现 */ }
                    // The no-op listeners overwrite the checkIn listeners set by an earlier
                    // unchecked render, because view listeners stay attached between renders.
                    viewBinding.iconBox.setOnSingleClickListener { /* 空实现 */ }
                    taskAdapter.onTodayClick = null
                } else {
                    // 未签到：恢复按钮样式
                    viewBinding.iconBox.setImageResource(R.drawable.checkin_box)
                    viewBinding.btnCheckIn.setBackgroundResource(R.drawable.abc_bg_solid_black_corner45)
                    viewBinding.btnCheckIn.text = "签到开启今日盲盒"

                    // 启用点击事件
                    viewBinding.btnCheckIn.setOnSingleClickListener { checkIn() }
                    viewBinding.iconBox.setOnSingleClickListener { checkIn() }
                    taskAdapter.onTodayClick = { checkIn() }

                    // 启动盲盒动画
                    boxAnimator?.cancel()
                    // The animator is created again on every unchecked render, because the earlier
                    // one was cancelled just above.
                    boxAnimator = BlindBoxAnimator(viewBinding.iconBox)
                    boxAnimator?.start()
                }
            }
        }
    }

    /**
     * 判断今日是否已签到
     */
    private fun isTodayCheckedIn(data: List<CheckInTaskEntity>): Boolean {
        // This gives false when no entry is marked as today.
        return data.find { it.isToday }?.isCheckIn ?: false
    }

    /**
     * 查询挂机提醒状态
     */
    private fun qryCheckInRemind() {
        // On failure isRemindOn keeps its earlier value, which is false unless a reminder was
        // already submitted.
        checkInViewModel.checkInRemindQry { success, isRemindChecked ->
            if (success) {
                // 初始化提醒状态
                isRemindOn = isRemindChecked
            }
        }
    }

    /**
     * 显示签到成功弹窗（数据传递+提醒按钮触发）
     */
   fun showCheckInSuccessDialog(days: Int) {
        // The dialog receives isRemindOn as it is at this moment, so a later change reaches the
        // open dialog only through remindSuccess.
        checkInSuccessDialog=CheckInSuccessDialog(this,isRemindOn,days).apply {
            remindClick = {
                // 通知未开启时先跳转系统设置，返回后在onResume里再提交提醒
                if(NotificationUtil.isNotifyEnabled(this@CheckInActivity)){
                    checkInRemind()
                }else{
                    // The flag is set before leaving for settings so that the next onResume knows
                    // the remind button sent the user there.
                    pendingRemind = true
                    NotificationUtil.JumpSettings(this@CheckInActivity,66)
                }
            }
        }

        checkInSuccessDialog?.show()

    }
    /**
     * Before the 200ms delay, the box image changes right away: on showAnim the GIF plays once,
     * otherwise the static opened image is set. After the delay, a reward other than empty or "0"
     * shows two bubbles, reward hours at the top right and duration at the bottom left; for
     * example reward "2" and 90 minutes give "2小时" and "1小时30分钟". Any other reward shows a single
     * duration bubble at the bottom centre.
     */
    private fun showSuccessPop(showAnim:Boolean,  duration: Int,  extraReward: String?) {
            // 使用 lifecycleScope 启动协程，自动绑定 Activity 生命周期，销毁时自动取消协程
            lifecycleScope.launch {
            delay(200) // 延迟200ms后再显示气泡
            if(!extraReward.isNullOrEmpty()&&extraReward!="0"){
                val rewardPop = CheckInPopBottom(
                    this@CheckInActivity,showAnim,
                    CheckInPopPosition.TOP_RIGHT,
                    "${extraReward}小时"
                )

                rewardPop.show(viewBinding.iconBox)
                val durationPop = CheckInPopBottom(
                    this@CheckInActivity,showAnim,
                    CheckInPopPosition.BOTTOM_LEFT, formatMinutes(duration)
                )

                durationPop.show(viewBinding.iconBox)

            }else{
                val durationPop = CheckInPopBottom(
                    this@CheckInActivity,showAnim,
                    CheckInPopPosition.BOTTOM_CENTER, formatMinutes(duration)
                )

                durationPop.show(viewBinding.iconBox)

            }
        }
        if(showAnim){
            gifCachePlayer?.playOnce()
        }else{
            viewBinding.iconBox.setImageResource(R.drawable.checkin_box_open)
        }

    }

    /**
     * 销毁页面时取消动画，避免资源泄漏
     */
    override fun onDestroy() {
        super.onDestroy()
        boxAnimator?.cancel() // 防止页面销毁后动画继续运行
        // The dialog is dismissed along with the activity, so it does not outlive the window that
        // hosts it.
        checkInSuccessDialog?.dismiss()
    }

    /**
     * Runs on every resume, including the return from the notification settings opened by the
     * dialog's remind button. The reminder is submitted only on the first resume after the remind
     * button opened the settings, when notifications are now enabled and the success dialog is
     * still showing; otherwise nothing happens.
     */
    override fun onResume() {
        super.onResume()
        // The flag is read and then cleared before the notification check, so a request is used up
        // on this resume even when notifications are still off.
        val remindRequested = pendingRemind
        pendingRemind = false
        if(remindRequested && NotificationUtil.isNotifyEnabled(this@CheckInActivity)){
            if(checkInSuccessDialog?.isShowing==true){
                checkInRemind()
            }
        }
    }

}
