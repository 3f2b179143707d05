/*
 * Holds speech-recognition credentials, recording limits of 7200 seconds with a reminder at 1800
 * remaining, and the shared Tencent configuration.
 */
package com.solveza.meeting.ui.audio.asr

import com.solveza.meeting.http.entity.TenConfigEntity

object AsrConfig {

    const val appId = "YOUR_APP_ID"

	//注意：以下两项密钥信息可能存在泄露风险。
	//在生产环境中，建议动态生成鉴权的签名信息。
    const val secretId = "YOUR_SECRET_ID"
    const val secretKey = "YOUR_SECRET_KEY"

	//录音最大长度(秒)
    const val AUDIO_RECORD_MAX_SECOND = 7200

	//录音剩余提醒
    const val AUDIO_RECORD_REMIND_SECOND = 1800


	//腾讯配置信息
    var tenConfigEntity :TenConfigEntity? =null

}
