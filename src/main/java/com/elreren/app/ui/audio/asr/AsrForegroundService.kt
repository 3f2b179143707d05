/*
 * Runs a foreground service whose ongoing notification shows the recording duration and opens
 * AudioAsrActivity when tapped. onCreate() registers the channel and enters the foreground with
 * the initial notification. Later, update() sends an ACTION_UPDATE intent through startService,
 * and onStartCommand() stores the duration and reposts the notification under the same id,
 * replacing the previous one. Only intents with that action change anything.
 */
package com.elreren.app.ui.audio.asr

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.elreren.app.R
import com.elreren.app.ext.secondFormatTime
import com.elreren.app.ui.audio.AudioAsrActivity

class AsrForegroundService : Service() {

    private val CHANNEL_ID = "AsrForegroundServiceChannel"
    private val NOTIFICATION_ID = 1

    companion object {
        private const val EXTRA_DURATION = "duration"
        private const val ACTION_UPDATE = "UPDATE_STATUS"

        /**
         * If the service is not running yet, this call creates it first, so onCreate() puts it in
         * the foreground before the duration is applied.
         */
        fun update(context: Context, duration: Int) {
            val intent = Intent(context, AsrForegroundService::class.java).apply {
                action = ACTION_UPDATE
                putExtra(EXTRA_DURATION, duration)
            }
            context.startService(intent)
        }
    }

    /**
     * Starts at 0, so the notification posted from onCreate() shows a zero duration, formatted.
     */
    private var recordDuration : Int = 0

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The channel must exist before startForeground() posts a notification on it, hence this
        // order.
        createNotificationChannel()
        startForegroundService()
        Log.v( "AsrForegroundService", "onCreate")
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With START_STICKY a recreated service may receive a null intent, which this chain
        // ignores.
        intent?.takeIf {
            it.action == ACTION_UPDATE
        }?.let {
            recordDuration = it.getIntExtra(EXTRA_DURATION, 0)
            updateNotification()
        }
        return START_STICKY
    }

    private fun createNotificationChannel() {
        val serviceChannel = NotificationChannel(
            CHANNEL_ID,
            "前台录音服务",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(serviceChannel)
    }

    private fun createPendingIntent(): PendingIntent {
        // 创建点击通知时的意图
        val intent = Intent(this, AudioAsrActivity::class.java)
        return PendingIntent.getActivity(
            this,
            0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createNotification(): Notification {
        val str= recordDuration.secondFormatTime()

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .apply {
                setContentTitle(getString(R.string.app_name))
                setContentText(str)
                setSmallIcon(R.drawable.ic_launcher)
                setContentIntent(createPendingIntent())
                // Keeps repeated reposts under the same id from alerting again.
                setOnlyAlertOnce(true)
                setOngoing(true)
            }.build()
    }

    private fun  updateNotification(){
        val notification = createNotification()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID, notification)
    }

    private fun startForegroundService() {
        val notification = createNotification()
        // The overload with the microphone service type needs API 30 (R) or higher; older versions
        // use the untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }
    override fun onDestroy() {
        // Passing true also removes the ongoing notification.
        stopForeground(true)
        super.onDestroy()
    }
}
