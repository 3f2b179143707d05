/*
 * Puts the record widget on the home screen. On each update, every placed instance gets the
 * widget_record_layout view, and tapping its root opens WidgetHandleActivity through the
 * PendingIntent built in the companion. Broadcasts are only logged, after the base class has
 * dispatched them.
 */
package com.elreren.app.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.elreren.app.R
import com.elreren.app.utils.LogUtils

class RecordWidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        LogUtils.i(TAG, "onReceive ${intent?.action}")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The manager and the id list are fetched again here, so every instance registered for
        // this provider is refreshed, not only the ids passed in.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, RecordWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        for (appWidgetId in appWidgetIds) {
            // 创建 RemoteViews 对象
            val views = RemoteViews(context.packageName, R.layout.widget_record_layout)

            // 设置点击事件
            views.setOnClickPendingIntent(
                R.id.widget_root,
                getPendingIntent(context),
            )

            // 更新小部件
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }


    companion object {
        private const val TAG = "RecordWidgetProvider"

        fun getPendingIntent(context: Context): PendingIntent {
            LogUtils.i(TAG, "getPendingIntent")
            // The request code and the action both come from the current time, so each call yields
            // a distinct PendingIntent instead of matching and updating an earlier one;
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(),
                Intent(context, WidgetHandleActivity::class.java).also {
                    it.action = "ACTION_WIDGET_CLICK_" + System.currentTimeMillis()
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            return pendingIntent
        }

    }
}
