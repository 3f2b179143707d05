/*
 * A started, unbound service keeps a foreground notification showing recording state and elapsed
 * time; it captures no audio itself and only mirrors what callers report. Start and stop travel as
 * Intents into onStartCommand. Pause, resume and time updates are posted on the default EventBus
 * and reach the service only while it is registered, between onCreate and onDestroy. Each state
 * change goes through updateNotification, which reads the shared recordSeconds field and reposts
 * through startForeground under one notification ID.
 */
package com.elreren.app.ui.audio.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.elreren.app.App
import com.elreren.app.R
import com.elreren.app.ext.secondFormatFullTime
import com.elreren.app.ui.audio.AudioRecordActivity
import com.elreren.app.utils.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioRecordForegroundService : Service() {
    companion object {
        const val TAG = "AudioRecordForegroundService"
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
        const val ACTION_PAUSE = "ACTION_PAUSE" // 暂停Action
        const val ACTION_RESUME = "ACTION_RESUME" // 恢复Action
        const val CHANNEL_ID = "audio_record_channel"
        /**
         * Every startForeground call reuses this ID, so each update replaces the same notification
         * instead of adding a new one.
         */
        const val NOTIFICATION_ID = 102

        // 创建通知通道（Android 8.0+ 需要）
        fun createNotificationChannel(context: Context) {
            // Channels exist only from API 26. Recreating a channel with an existing ID, as each
            // ACTION_START does, keeps the existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "前台录音服务"
                val descriptionText = "用于音频录制服务"
                val importance = NotificationManager.IMPORTANCE_LOW
                val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                    description = descriptionText
                }
                val notificationManager: NotificationManager =
                    context.getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
            }
        }

        //开始录制
        /**
         * 启动音频录制前台服务
         */
        fun startAudioRecording(context: Context = App.Companion.instance) {
            val intent = Intent(context, AudioRecordForegroundService::class.java).apply {
                action = ACTION_START
            }
            // From API 26 the service must be started with startForegroundService and must then
            // call startForeground promptly. onStartCommand does this through updateNotification
            // on ACTION_START.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        //停止录制
        /**
         * 停止音频录制前台服务
         */
        fun stopAudioRecording(context: Context = App.Companion.instance) {
            val intent = Intent(context, AudioRecordForegroundService::class.java).apply {
                action = ACTION_STOP
            }
            // Stop is sent as a command rather than stopService, so onStartCommand can remove the
            // foreground notification before stopping. If the service was not running, this
            // creates it only to stop it.
            context.startService(intent)
        }

        //暂停录制
        fun pauseAudioRecording() {
            // These events bypass onStartCommand. If the service is not created yet or already
            // destroyed, no subscriber is registered and the post has no effect on it.
            EventBus.getDefault().post(ServiceControlEvent(ACTION_PAUSE))
        }

        //恢复录制
        fun resumeAudioRecording() {
            EventBus.getDefault().post(ServiceControlEvent(ACTION_RESUME))
        }

        // 更新时间模块
        fun updateRecordingTime(seconds: Int) {
            EventBus.getDefault().post(UpdateTimeEvent(seconds))
        }
    }

    /**
     * Holds the last value from updateRecordingTime and is never reset within an instance, so
     * paused and resumed notifications keep showing the last reported time.
     */
    private var recordSeconds = 0

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // 注册事件总线
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // 取消注册事件总线
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 订阅录音时间更新事件，在主线程中处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTimeEvent(event: UpdateTimeEvent) {
        // Each tick sets the title to 录音中 regardless of any earlier pause.
        recordSeconds = event.seconds
        updateNotification("录音中") // 更新通知文本
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceControlEvent(event: ServiceControlEvent) {
        // Action strings other than pause and resume are ignored.
        when (event.action) {
            ACTION_PAUSE -> {
                pauseRecording()
            }

            ACTION_RESUME -> {
                resumeRecording()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as delivered on a sticky restart, matches neither branch. A restarted
        // service therefore posts no notification until an event arrives.
        when (intent?.action) {
            ACTION_START -> {
                createNotificationChannel(this)
                updateNotification("准备录音")
                startRecording()
            }

            ACTION_STOP -> {
                stopRecording()
            }
        }
        return START_STICKY // 服务被杀后自动重启
    }

    private fun startRecording() {
        LogUtils.i(TAG, "startRecording 开始录音")
        // If posting the foreground notification throws, the service stops itself instead of
        // running without one.
        try {
            updateNotification("录音中")
        } catch (e: Exception) {
            e.printStackTrace()
            stopSelf()
        }
    }

    private fun stopRecording() {
        LogUtils.i(TAG, "stopRecording 停止录音")
        // 移除前台通知
        stopForeground(true)
        stopSelf()
        try {
            // 取消通知
            NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消通知失败: ${e.message}")
        }
    }

    private fun pauseRecording() {
        LogUtils.i(TAG, "pauseRecording 暂停录音")
        updateNotification("录音已暂停")
    }

    private fun resumeRecording() {
        LogUtils.i(TAG, "resumeRecording 恢复录音")
        updateNotification("录音中")
    }

    // 点击通知打开录音页面的PendingIntent
    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(this, AudioRecordActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every rebuild reuse one PendingIntent.
        // FLAG_IMMUTABLE is required when targeting API 31 or later.
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun updateNotification(text: String) {
        val timeText = recordSeconds.secondFormatFullTime()
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(text)
            .setContentText(timeText)
            .setSmallIcon(R.drawable.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(createPendingIntent())
            .build()

        // Repeating startForeground with the same ID updates the visible notification in place and
        // keeps the service in the foreground.
        startForeground(NOTIFICATION_ID, notification)
    }
}
