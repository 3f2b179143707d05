/*
 * Builds a signed wss URL for the Tencent Cloud real-time speech recognition endpoint. generateUrl
 * puts the request parameters in a key-sorted map and joins them into a query string. It signs
 * host, path and query with HMAC-SHA1 using the secret key. It then Base64- and URL-encodes the
 * signature and appends it as the final parameter.
 */
package com.elreren.app.ui.audio.internal

import java.net.URLEncoder
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

object TencentCloudAsrSignature {

    /**
     * Kotlin's toByteArray() uses UTF-8 for both the key and the data.
     */
    private fun hmacSha1(data: String, key: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA1")
        val secretKeySpec = SecretKeySpec(key.toByteArray(), "HmacSHA1")
        mac.init(secretKeySpec)
        return mac.doFinal(data.toByteArray())
    }

    /**
     * 生成签名后的 WebSocket URL
     */
    fun generateUrl(
        appId: String,
        secretId: String,
        secretKey: String,
        voiceId: String,
        expiredSec: Long = 60,
        needVad: Int = 1,
        voiceFormat: Int = 1,
        engineModelType: String = "16k_zh",
        hotwordList: String? = null
    ): String {
        val host = "asr.cloud.tencent.com"
        val path = "/asr/v2/$appId"

        // Seconds since the epoch; expired is measured in the same unit.
        val timestamp = System.currentTimeMillis() / 1000
        require(expiredSec > 0) { "expiredSec 必须大于 0 秒" }
        // The upper bound is 7,776,000 seconds; with the default 60, expired = timestamp + 60.
        require(expiredSec < 90L * 24L * 3600L) {
            "expiredSec 必须小于 90 天（7776000 秒）"
        }
        val expired = timestamp + expiredSec
        // Given expiredSec > 0, this holds unless the addition overflows Long.
        require(expired > timestamp) { "expired 必须大于 timestamp" }

        // nonce 随机数
        val nonce = Random.nextInt().toString()

        // 按 key 排序的参数表
        val paramsMap = sortedMapOf<String, String>().apply {
            put("secretid", secretId)
            put("timestamp", timestamp.toString())
            put("expired", expired.toString())
            put("nonce", nonce)
            put("engine_model_type", engineModelType)
            put("voice_id", voiceId)
            put("voice_format", voiceFormat.toString())
            put("needvad", needVad.toString())
            put("max_speak_time", "20000")
            if (!hotwordList.isNullOrEmpty()) {
                put("hotword_list", hotwordList)
            }
        }

        val paramStr = paramsMap.entries.joinToString("&") { "${it.key}=${it.value}" }
        // The signed text has no scheme, e.g.
        // "asr.cloud.tencent.com/asr/v2/<appId>?engine_model_type=...".
        val signStr = "$host$path?$paramStr"

        val signature = hmacSha1(signStr, secretKey)
        val signatureBase64 = Base64.getEncoder().encodeToString(signature)

        // Base64 output may contain '+', '/' and '=', which are percent-encoded here so they
        // survive in the query.
        val encodedSig = URLEncoder.encode(signatureBase64, "UTF-8")

        return "wss://$host$path?$paramStr&signature=$encodedSig"
    }
}
