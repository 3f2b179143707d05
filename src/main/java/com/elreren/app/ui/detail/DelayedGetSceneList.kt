/*
 * Suspends the calling coroutine for two seconds, then calls getSceneList on the activity.
 */
package com.elreren.app.ui.detail

import kotlinx.coroutines.delay

internal suspend fun AudioDetailActivity.delayedGetSceneList() {
    delay(2000L)
    getSceneList()
}
