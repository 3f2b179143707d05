/*
 * Suspends the calling coroutine for three seconds, then reloads the activity's detail through
 * getDetail.
 */
package com.elreren.app.ui.detail

import kotlinx.coroutines.delay

internal suspend fun AudioDetailActivity.delayedGetDetail() {
    delay(3000L)
    getDetail()
}
