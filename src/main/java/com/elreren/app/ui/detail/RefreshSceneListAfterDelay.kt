/*
 * Suspends for five seconds, then reloads the scene list; cancelling during the delay skips the
 * reload.
 */
package com.elreren.app.ui.detail

import kotlinx.coroutines.delay

/** 延迟 5 秒后刷新场景列表 */
internal suspend fun AudioDetailV2Activity.refreshSceneListAfterDelay() {
    delay(5000)
    getSceneList()
}
