/*
 * Shows a toast confirming the widget was added when the pin success broadcast arrives.
 */
package com.elreren.app.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.elreren.app.view.Toasty

class WidgetPinnedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Toasty.show("小组件已添加到桌面")
    }
}
