package com.elreren.app.ui.detail.transfer

import kotlinx.coroutines.delay

// Queries the translation task again after three seconds.
internal suspend fun AudioTransferFragment.qryTranslateAfterDelay(taskId: String) {
    // The delay suspends, so cancelling the caller's scope stops the query.
    delay(3000L)
    qryTranslate(taskId)
}
