/*
 * Chrome client for the summary WebView that ignores page progress and logs console messages.
 */
package com.elreren.app.ui.detail.summary

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

class SetupWebViewChromeClient() : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d("WebView", "${consoleMessage.lineNumber()} : ${consoleMessage.message()}")

        // Returning true tells WebView the console message is handled.
        return true
    }
}
