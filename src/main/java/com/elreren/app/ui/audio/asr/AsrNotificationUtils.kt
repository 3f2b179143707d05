/*
 * Shows and cancels two notifications that open AudioRecordActivity: a default-importance banner
 * with ID 1001 and a high-importance recording-limit banner with ID 1002. Each uses its own
 * channel, and the channel is created right before posting because channels are required on
 * Android O and later. sendNotification checks the notification permission first and reports
 * success as a Boolean. The recording-limit path posts without that check and only logs failures.
 * The cancel methods remove a notification by its ID and swallow any error.
 */
package com.elreren.app.ui.audio.asr

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.elreren.app.R
import com.elreren.app.ui.audio.AudioRecordActivity
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.NotificationUtil

object AsrNotificationUtils {

    private const val TAG = "AsrNotificationUtils"

    // 1. 基础配置
    private const val CHANNEL_ID = "AsrForegroundServiceChannel"
    private const val CHANNEL_NAME = "默认通知"
    /**
     * Shared by sendNotification and cancelNotification, so posting again replaces the earlier
     * banner rather than stacking a second one.
     */
    private const val NOTIFICATION_ID = 1001

    /**--------------- 方法 1：发送通知顶部横幅 ---------------*/
    /**
     * 发送通知顶部横幅
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @return true=发送成功 false=发送失败（无权限/异常）
     */
    fun sendNotification(
        context: Context,
        title: String = "麦克风被占用提醒",
        content: String = "您可能正在通话/会议中，麦克风无法收音，挂断后自动恢复"
    ): Boolean {

        // 1. 纯粹判断权限
        if (!NotificationUtil.isNotifyEnabled(context)) {
            // Returns early, without creating the channel or building anything.
            LogUtils.w(TAG, "缺少通知权限 POST_NOTIFICATIONS")
            return false
        }

        val intent = Intent(context, AudioRecordActivity::class.java).apply {
            // FLAG_ACTIVITY_NEW_TASK is required when the activity is started from a context that
            // is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Same target as the limit notification but a different request code, so each keeps its
        // own PendingIntent and intent flags. FLAG_IMMUTABLE is mandatory from API 31.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // On Android O and later the channel must exist first, or nothing is shown on it.
        initNotificationChannel(context)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // True only when notify returns normally; a SecurityException or any other exception is
        // logged and reported as false.
        return try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification.build())
            true
        } catch (e: SecurityException) {
            LogUtils.e(TAG, "发送通知失败: ${e.message}")
            false
        } catch (e: Exception) {
            LogUtils.e(TAG, "发送通知异常: ${e.message}")
            false
        }
    }

    /**--------------- 方法 3：取消通知 ---------------*/
    fun cancelNotification(context: Context) {
        // Errors are logged and not rethrown, so callers can cancel without guarding.
        try {
            NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消通知失败: ${e.message}")
        }
    }

    /**
     * A separate ID lets the limit banner coexist with the ID 1001 notification and be cancelled
     * independently.
     */
    private const val RECORDING_LIMIT_NOTIFICATION_ID = 1002

    fun cancelRecordingLimitNotification(context: Context) {
        try {
            NotificationManagerCompat.from(context)
                .cancel(RECORDING_LIMIT_NOTIFICATION_ID)
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消通知失败: ${e.message}")
        }
    }

    /**--------------- 初始化通道 ---------------*/
    fun initNotificationChannel(context: Context) {
        // Calling this repeatedly is allowed; recreating a channel with an existing ID keeps it
        // rather than adding a duplicate, and its importance is not changed afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "默认通知渠道"
            }
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**--------------- 方法 2：录音上限横幅提醒 ---------------*/
    fun sendRecordingLimitNotification(context: Context) {
        // A separate channel is used so this banner can have IMPORTANCE_HIGH, which lets it show
        // as a heads-up alert on Android O and later.
        val channelId = "record_limit_channel"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "录音提醒",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "录音上限提醒通知"
            }

            val notificationManager =
                context.getSystemService(NotificationManager::class.java)

            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(context, AudioRecordActivity::class.java).apply {
            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing AudioRecordActivity instance, closing
            // activities above it, instead of stacking another copy.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            RECORDING_LIMIT_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle("本次录音即将到达录制上限")
            .setContentText("请您及时进入APP中查看")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // Unlike sendNotification, there is no permission pre-check and no result, so a blocked
        // notification shows up only in the log.
        try {
            NotificationManagerCompat.from(context)
                .notify(RECORDING_LIMIT_NOTIFICATION_ID, notification.build())
        } catch (e: SecurityException) {
            LogUtils.e(TAG, "发送通知失败: ${e.message}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "发送通知异常: ${e.message}")
        }
    }
}
