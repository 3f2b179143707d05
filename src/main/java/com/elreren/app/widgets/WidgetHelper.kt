/*
 * Asks the launcher to pin a widget and checks whether any instance of a provider is already
 * placed. Pinning needs Android 8.0 or later and a launcher that supports it; otherwise the
 * caller's failCallback runs instead.
 */
package com.elreren.app.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.elreren.app.utils.LogUtils

object WidgetHelper {

    fun addWidget(
        context: Context,
        widgetProviderClass: Class<*>,
        failCallback: () -> Unit
    ) {
        val appWidgetManager: AppWidgetManager? =
            context.getSystemService(AppWidgetManager::class.java)
        val myProvider = ComponentName(context, widgetProviderClass)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                // The system sends this only after the user confirms the pin, and it is delivered
                // to WidgetPinnedReceiver.
                val successCallback =
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, WidgetPinnedReceiver::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                // A false result is only logged and does not call failCallback.
                val result: Boolean =
                    appWidgetManager.requestPinAppWidget(myProvider, null, successCallback)
                LogUtils.i("appWidgetManager", "requestPinAppWidget result=$result")

            } else {
                failCallback()
            }
        } else {
            failCallback()
        }
    }

    fun isWidgetAdded(context: Context, widgetProviderClass: Class<*>): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, widgetProviderClass)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        // True when at least one instance of the provider is on the home screen.
        return appWidgetIds.isNotEmpty()
    }
}
