package com.elreren.app.ui.detail

import com.elreren.app.openWeChat
import kotlinx.coroutines.delay

internal suspend fun AudioDetailActivity.openWeChatAfterDelay() {
    // Waits 2 s; delay is cancellable, so cancelling the scope skips the launch.
    delay(2000L)
    openWeChat(this)
}
