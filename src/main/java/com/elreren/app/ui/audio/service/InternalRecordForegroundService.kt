/*
 * Keeps a foreground notification alive for an internal recording session and obtains the
 * MediaProjection that is handed to AudioRecordManager. ACTION_START posts the notification, turns
 * the permission result in the start intent into a projection, and stops the service if none is
 * granted. ACTION_STOP removes the notification and stops the service. Pause, resume and
 * elapsed-time updates arrive as EventBus events rather than intents, so the service sees them
 * only between registering in onCreate and unregistering in onDestroy. Every change of state ends
 * in updateNotification, which re-posts one notification under NOTIFICATION_ID with a status title
 * and the time in recordSeconds.
 */
package com.elreren.app.ui.audio.service

import android.app.Activity.RESULT_CANCELED
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.elreren.app.App
import com.elreren.app.R
import com.elreren.app.ext.secondFormatFullTime
import com.elreren.app.ui.audio.AudioRecordActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 定义前台录音服务类，继承自 Service 类
class InternalRecordForegroundService : Service() {

    /**
     * Holds the seconds value from the latest UpdateTimeEvent and is shown as the notification
     * text. It is 0 until the first event, so the "准备录音" notification shows zero time.
     */
    private var recordSeconds = 0
    /**
     * Stays null until ACTION_START receives usable permission data; each later start intent
     * replaces it.
     */
    private var mediaProjection: MediaProjection? = null

    override fun onCreate() {
        // Registration happens before any onStartCommand runs, so control and time events posted
        // after the service starts reach it. An event posted before that finds no subscriber here.
        super.onCreate()
        // 注册事件总线，用于接收事件
        EventBus.getDefault().register(this)
    }

    // 销毁服务时解注册事件总线
    override fun onDestroy() {
        // 解注册事件总线
        EventBus.getDefault().unregister(this)
        // Unregistering before the service is torn down means no further event callbacks reach it.
        super.onDestroy()
    }

    // 接收到服务控制事件时处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceControlEvent(event: ServiceControlEvent) {
        // 根据事件类型处理相应操作
        when (event.action) {
            // This branch reacts only to pause and resume. Any other action string sent as an
            // event, ACTION_START and ACTION_STOP included, is ignored, because those act only as
            // intent actions.
            ACTION_PAUSE -> pauseRecording()
            ACTION_RESUME -> resumeRecording()
        }
    }

    // 接收到时间更新事件时处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTimeEvent(event: UpdateTimeEvent) {
        // 更新录音时间并更新通知
        recordSeconds = event.seconds
        // Each tick re-posts the notification so that its text shows the new time.
        updateNotification("录音中")
    }

    // 启动服务时处理意图
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 根据意图的动作处理相应操作
        when (intent?.action) {
            // A service started with startForegroundService must call startForeground promptly.
            // The notification is therefore posted through updateNotification before the
            // projection is requested and before any early exit.
            ACTION_START -> {
                // 创建通知渠道并更新通知
                createNotificationChannel(this)
                updateNotification("准备录音")

                // 获取 MediaProjection 对象并启动录音
                val resultCode = intent.getIntExtra("resultCode", 0)
                // The start intent carries the permission result under "data"; without it no
                // projection is obtained.
                val data = intent.getParcelableExtra<Intent>("data")
                val mediaProjectionManager =
                    getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                // With null data no projection is requested. The default arguments of
                // startAudioRecording (RESULT_CANCELED and null) therefore always end in the
                // stopSelf below.
                mediaProjection =
                    data?.let { mediaProjectionManager.getMediaProjection(resultCode, it) }
                if (mediaProjection == null) {
                    // Returning START_NOT_STICKY here keeps the system from recreating the service
                    // after a start that obtained no projection.
                    stopSelf()
                    return START_NOT_STICKY
                }

                // The null check above means this !! cannot throw. AudioRecordManager receives the
                // same instance that the service holds.
                AudioRecordManager.mediaProjection = mediaProjection!!

                startRecording()
            }

            ACTION_STOP -> stopRecording()
        }
        // Successful starts, stops, and intents with no action or an unknown action all return
        // START_STICKY. When the system restarts a sticky service, the intent is null, so no
        // branch runs.
        return START_STICKY
    }

    // 绑定到服务时不提供接口
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Starting, pausing and resuming each only change the notification title. The elapsed time
     * arrives separately through UpdateTimeEvent.
     */
    private fun startRecording() {
        updateNotification("录音中")
    }

    private fun pauseRecording() {
        updateNotification("录音已暂停")
    }

    private fun resumeRecording() {
        updateNotification("录音中")
    }

    /**
     * Leaves the foreground state and removes its notification, then asks the service to stop. The
     * explicit cancel also clears NOTIFICATION_ID from the notification manager.
     */
    private fun stopRecording() {
        // 停止录音并取消通知
        stopForeground(true)
        stopSelf()
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
    }

    private fun updateNotification(title: String) {
        val timeStr = recordSeconds.secondFormatFullTime()
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(timeStr)
            .setSmallIcon(R.drawable.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(createPendingIntent())
            .build()
        // Calling startForeground again with the same ID replaces the existing notification
        // instead of adding another. The same call therefore both enters the foreground and
        // applies every later update.
        startForeground(NOTIFICATION_ID, notification)
    }

    /**
     * Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE to be declared. With request
     * code 0 and FLAG_UPDATE_CURRENT, every call reuses one PendingIntent that opens
     * AudioRecordActivity.
     */
    private fun createPendingIntent(): PendingIntent = PendingIntent.getActivity(
        this,
        0,
        Intent(this, AudioRecordActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    companion object {
        const val TAG = "InternalRecordForegroundService"
        const val CHANNEL_ID = "internal_record_channel"
        const val NOTIFICATION_ID = 103
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
        const val ACTION_PAUSE = "ACTION_PAUSE"
        const val ACTION_RESUME = "ACTION_RESUME"

        /**
         * 开始录音
         */
        fun startAudioRecording(
            context: Context = App.instance,
            resultCode: Int = RESULT_CANCELED,
            data: Intent? = null
        ) {
            val intent = Intent(context, InternalRecordForegroundService::class.java)
            intent.action = ACTION_START
            intent.putExtra("resultCode", resultCode)
            intent.putExtra("data", data)
            // On O and later the service must be started with startForegroundService, which ties
            // it to the startForeground call made in the ACTION_START branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * 暂停录音
         */
        fun pauseAudioRecording() {
            // Pause and resume go through EventBus, not an intent, so they only take effect while
            // the service is registered. If the service is not running, the event is never
            // delivered to it.
            EventBus.getDefault().post(ServiceControlEvent(ACTION_PAUSE))
        }

        /**
         * 恢复录音
         */
        fun resumeAudioRecording() {
            EventBus.getDefault().post(ServiceControlEvent(ACTION_RESUME))
        }

        /**
         * 停止录音
         */
        fun stopAudioRecording(context: Context = App.instance) {
            val intent = Intent(context, InternalRecordForegroundService::class.java)
            intent.action = ACTION_STOP
            // This is sent as an ordinary start command, and onStartCommand handles ACTION_STOP by
            // calling stopRecording.
            context.startService(intent)
        }

        fun updateRecordingTime(seconds: Int) {
            // The service stores the value as recordSeconds and re-posts the notification with it.
            EventBus.getDefault().post(UpdateTimeEvent(seconds))
        }

        fun createNotificationChannel(context: Context) {
            // Notification channels exist only on O and later. Creating a channel whose ID already
            // exists does not add a second one, so this call can repeat on every ACTION_START.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val chan = NotificationChannel(
                    CHANNEL_ID,
                    "前台录音服务",
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    description = "用于手机内部录制"
                }
                val service =
                    context.getSystemService(NotificationManager::class.java)
                service.createNotificationChannel(chan)
            }
        }
    }
}
