/*
 * Holds fixed recognition constants plus a mutable TenConfigEntity slot that starts as null.
 */
package com.elreren.app.ui.audio.asr

import com.elreren.app.http.entity.TenConfigEntity

object AsrConfig {

    const val appId = "YOUR_APP_ID"
    /**
     * This is 1800; the maximum below is 7200.
     */
    const val AUDIO_RECORD_REMIND_SECOND = 3600/2
    const val AUDIO_RECORD_MAX_SECOND = 3600*2
    const val secretId = "YOUR_SECRET_ID"
    const val secretKey = "YOUR_SECRET_KEY"
    var tenConfigEntity: TenConfigEntity? = null

}
