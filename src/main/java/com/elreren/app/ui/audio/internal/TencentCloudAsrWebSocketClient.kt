/*
 * Streams recorded audio to Tencent Cloud real-time speech recognition over an OkHttp WebSocket
 * and turns the replies into text entries in AudioRecordDataManager. start picks the engine model
 * and connectWebSocket opens a signed connection. Its onOpen sets isRunning and launches
 * sendAudioLoop, which drains audioChannel as sendAudioData fills it. Each reply goes through
 * handleAsrMessage, then V1 result or V2 sentences parsing, then publishAsrText, which stores the
 * text and notifies the callback. Failures and abnormal closes schedule up to five reconnects 3 s
 * apart, while some error codes switch to a V1 model and reconnect at once, with
 * isFallbackReconnecting suppressing the normal reconnect.
 */
package com.elreren.app.ui.audio.internal

import com.elreren.app.App
import com.elreren.app.getBaseUrl
import com.elreren.app.ext.millisecondFormatFullTime
import com.elreren.app.ui.audio.AudioRecordConfig
import com.elreren.app.ui.audio.asr.AsrHotWordManager
import com.elreren.app.ui.audio.asr.AsrLanguageHelper
import com.elreren.app.ui.audio.asr.AsrTextData
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.translate.AudioRecordAsrTranslator
import com.elreren.app.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * 腾讯云实时语音识别 WebSocket 客户端
 */
class TencentCloudAsrWebSocketClient {
    
    /**
     * Replaced by each connectWebSocket and cleared by stop; onFailure compares against it to
     * ignore sockets that are no longer current.
     */
    @Volatile
    private var webSocket: WebSocket? = null
    /**
     * Set true only in onOpen and false in onWebSocketDisconnected; while false, sendAudioData
     * drops audio and sendAudioLoop stops.
     */
    @Volatile
    private var isRunning = false
    
    /**
     * Set by a V1 fallback in handleAsrError and cleared by the next onOpen; while set, onFailure
     * and onClosed schedule no reconnect.
     */
    private var isFallbackReconnecting = false
    /**
     * Counts reconnects scheduled since the last successful open or restart.
     */
    private var reconnectAttempts = 0
    
    /**
     * Read once at construction, so config loaded later is not seen by this instance.
     */
    private val appId: String = (AudioRecordConfig.tenConfigEntity?.appId ?: 0).toString()
    private val secretId: String = AudioRecordConfig.tenConfigEntity?.secretId ?: ""
    private val secretKey: String = AudioRecordConfig.tenConfigEntity?.secretKey ?: ""

    private val okHttpClient = OkHttpClient()
    /**
     * A fresh UUID per connection, used as the prefix of every key that publishAsrText writes.
     */
    private var voiceId = ""
    /**
     * Set by start and replaced on V1 fallback; it decides hotword support when connecting and
     * whether V2 sentences replies are parsed.
     */
    private var currentEngineModel: String = ""
    
    /**
     * Shared by the send loops and delayed reconnects; onWebSocketDisconnected cancels its
     * children but not the scope, so later launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    
    // 音频数据发送队列，使用 Channel 确保发送顺序
    private val queueSize = AtomicInteger(0)
    /**
     * Holds at most MAX_QUEUE_SIZE chunks and is recreated per connection, so queued chunks are
     * never carried over to the next socket.
     */
    private var audioChannel = Channel<ByteArray>(MAX_QUEUE_SIZE)
    
    companion object {
        const val TAG = "TencentCloudAsrWebSocketClient"
        private const val RECONNECT_DELAY_MS = 3000L
        private const val MAX_RECONNECT_ATTEMPTS = 5
        private const val MAX_QUEUE_SIZE = 50
        // Signature validity in seconds passed to generateUrl, i.e. 4 hours.
        private const val DEFAULT_EXPIRED_SEC = 14400L
    }

    /**
     * Where the recognition socket connects: the system property `asrWsUrl` (e.g.
     * ws://127.0.0.1:8080), else the host of a configured getBaseUrl(), else Tencent's own address.
     * The signature is always computed for the Tencent host and path.
     */
    private fun serverAddress(): String {
        // Trimming the trailing slash avoids a double slash when this prefix is placed before the
        // signed path.
        System.getProperty("asrWsUrl")?.takeIf { it.isNotBlank() }?.let { return it.trimEnd('/') }
        if (System.getProperty("baseUrl") != null) {
            getBaseUrl().toHttpUrlOrNull()?.let { url ->
                return (if (url.isHttps) "wss://" else "ws://") + url.host + ":" + url.port
            }
        }
        return "wss://asr.cloud.tencent.com"
    }

    /**
     * The channel and counter are reset before the socket opens, and isRunning stays false until
     * onOpen, so nothing is queued for this connection before its send loop exists.
     */
    private fun connectWebSocket() {
        audioChannel = Channel(MAX_QUEUE_SIZE)
        queueSize.set(0)
        voiceId = UUID.randomUUID().toString()
        val hotWords = if (AsrLanguageHelper.supportsHotwordList(currentEngineModel)) AsrHotWordManager.hotWordString else null
        // The URL is signed for the Tencent host, then only that scheme-and-host prefix is swapped
        // for serverAddress(), keeping the path and signed query unchanged.
        val url = TencentCloudAsrSignature.generateUrl(
            appId = appId,
            secretId = secretId,
            secretKey = secretKey,
            voiceId = voiceId,
            expiredSec = DEFAULT_EXPIRED_SEC,
            engineModelType = currentEngineModel,
            hotwordList = hotWords,
        ).replaceFirst("wss://asr.cloud.tencent.com", serverAddress())

        // 只记录不带签名参数的地址
        LogUtils.i(TAG, "Connecting to WebSocket URL: ${url.substringBefore('?')}")
        
        val request = Request.Builder()
            .url(url)
            .build()
        
        // Listener callbacks run on OkHttp threads, not in scope.
        webSocket = okHttpClient.newWebSocket(request, object : WebSocketListener() {
            
            override fun onOpen(ws: WebSocket, response: okhttp3.Response) {
                LogUtils.i(TAG, "WebSocket onOpen")
                isRunning = true
                reconnectAttempts = 0
                isFallbackReconnecting = false
                // The send loop is bound to this socket instance, not to the webSocket field.
                scope.launch { sendAudioLoop(ws) }
            }
            
            override fun onMessage(ws: WebSocket, text: String) {
                // Reads the voiceId field when the message arrives.
                handleAsrMessage(voiceId, text)
            }
            
            override fun onFailure(ws: WebSocket, t: Throwable, response: okhttp3.Response?) {
                LogUtils.e(TAG, "WebSocket onFailure: $t")
                t.printStackTrace()
                // A socket that stop() cancelled or that has been replaced is no longer current.
                if (ws !== webSocket) return
                // Clears running state and the queue before deciding whether to reconnect.
                onWebSocketDisconnected()
                if (!isFallbackReconnecting) {
                    scheduleReconnect()
                }
            }
            
            override fun onClosed(ws: WebSocket, code: Int, reason: String) {
                LogUtils.e(TAG, "WebSocket onClosed: code=$code, reason=$reason")
                // Cleanup runs for every close; then a fallback close only logs, code 1000 is
                // treated as normal, and any other code schedules a reconnect.
                this@TencentCloudAsrWebSocketClient.onWebSocketDisconnected()
                if (isFallbackReconnecting) {
                    LogUtils.i(TAG, "WebSocket closed for V2 fallback reconnect")
                } else {
                    when (code) {
                        1000 -> {
                            LogUtils.i(TAG, "WebSocket normal close: code=$code, reason=$reason")
                        }
                        else -> {
                            LogUtils.w(TAG, "WebSocket abnormal close: code=$code, reason=$reason, will reconnect")
                            scheduleReconnect()
                        }
                    }
                }
            }
        })
    }
    
    /**
     * 发送音频循环数据
     */
    private suspend fun sendAudioLoop(ws: WebSocket) {
        try {
            // Suspends until a chunk arrives; ends when the channel is closed or when
            // onWebSocketDisconnected cancels this coroutine.
            for (data in audioChannel) {
                if (isRunning) {
                    try {
                        ws.send(data.copyOf().copyOf().toByteString())
                        // The counter drops only after the send call returns without throwing.
                        queueSize.decrementAndGet()
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "Error sending audio data: ${e.message}")
                        break
                    }
                } else {
                    LogUtils.w(TAG, "WebSocket disconnected, stop sending")
                    break
                }
            }
        } finally {
            // 发送结束标志
            try {
                // In finally, so the end marker is attempted whenever the loop exits, including
                // after a break or cancellation; a failing send is only logged.
                ws.send("{\"type\":\"end\"}")
            } catch (e: Exception) {
                LogUtils.e(TAG, "Failed to send end message: ${e.message}")
            }
        }
    }
    
    /**
     * 处理 ASR 识别结果消息
     */
    private fun handleAsrMessage(voiceId: String, text: String) {
        try {
            val response = JSONObject(text)

            // A missing code counts as success; any non-zero code goes to handleAsrError and the
            // rest of the reply is ignored.
            val code = response.optInt("code", 0)
            if (code != 0) {
                handleAsrError(code)
                return
            }

            // V2 models use 'sentences' format instead of 'result'
            if (AsrLanguageHelper.isV2EngineModel(currentEngineModel) && response.has("sentences")) {
                val sentences = response.getJSONObject("sentences")
                handleV2Message(voiceId, sentences)
                return
            }

            if (!response.has("result")) {
                return
            }

            // The result may be a nested object or a JSON-encoded string; any other type is
            // ignored.
            val result = when (val r = response.get("result")) {
                is JSONObject -> r
                is String -> JSONObject(r)
                else -> return
            }

            // Missing index gives -1, so all such replies share the key voiceId_-1.
            val index = result.optInt("index", -1)
            val voiceText = result.optString("voice_text_str", "")
            val sliceType = result.optInt("slice_type", 2)

            if (voiceText.isEmpty()) {
                LogUtils.d(TAG, "Empty voice text received, skipping")
                return
            }

            // Only slice_type 1 is temporary; a missing value defaults to 2, and e.g. 0 is
            // published as final.
            val isTemp = (sliceType == 1)
            publishAsrText(voiceId, index, voiceText, isTemp)

        } catch (e: Exception) {
            LogUtils.e(TAG, "Error parsing ASR message: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun handleV2Message(voiceId: String, sentences: JSONObject) {
        val voiceText = sentences.optString("sentence", "")
        if (voiceText.isEmpty()) return

        // The V2 rule is the reverse of V1: sentence_type 1, also the default, publishes as final
        // and any other value as temporary.
        val sliceType = sentences.optInt("sentence_type", 1)
        val sentenceStartTime = sentences.optInt("start_time", 0)

        LogUtils.d(TAG, "ws v2: sentence_type=$sliceType start_time=$sentenceStartTime sentence=$voiceText")

        // start_time is the key, so the temporary and final updates of one sentence overwrite the
        // same entry.
        publishAsrText(voiceId, sentenceStartTime, voiceText, sliceType != 1)
    }

    private fun onWebSocketDisconnected() {
        isRunning = false
        
        // Cancels the send loop and any reconnect still waiting in its delay.
        scope.coroutineContext[Job]?.children?.forEach { it.cancel() }

        // 关闭旧 channel，创建新的
        audioChannel.close()
        audioChannel = Channel(MAX_QUEUE_SIZE)
        queueSize.set(0)
    }

    private fun publishAsrText(voiceId: String, key: Int, voiceText: String, isTemp: Boolean) {
        val amanager = AudioRecordDataManager
        val keyVoiceId = "${voiceId}_$key"
        val asrTextDataMap = amanager.asrTextDataMap
        // A new entry takes its start from the current recording position, e.g. 65,400 ms gives
        // startSecond 65; later updates keep that time and change only the text.
        val asrTextData = asrTextDataMap.getOrElse(keyVoiceId) {
            AsrTextData().also {
                it.text = voiceText
                it.startSecond = (AudioRecordManager.recordMillSeconds / 1000).toInt()
                it.time = AudioRecordManager.recordMillSeconds.millisecondFormatFullTime()
            }
        }
        asrTextData.text = voiceText
        LogUtils.d(TAG, "key=$keyVoiceId asrTextData=$asrTextData isTemp=$isTemp")
        asrTextDataMap.set(keyVoiceId, asrTextData)
        if (amanager.isTranslate) {
            AudioRecordAsrTranslator.translateText(asrTextData)
        }
        // Derived text is refreshed before the callback, so listeners see the updated content.
        amanager.updateOriginalText()
        amanager.updateContent()
        // The callback receives the whole map, not just the changed entry.
        if (isTemp) {
            AudioRecordManager.asrCallback?.onTCAudioRecordAsrTempResult(asrTextDataMap)
        } else {
            AudioRecordManager.asrCallback?.onTCAudioRecordAsrFinalResult(asrTextDataMap)
        }
    }

    private fun handleAsrError(code: Int) {
        val engineModel = AudioRecordDataManager.asrLanguage.name
        val fallbackModel = AsrLanguageHelper.fallbackToV1IfNeeded(code, "mobile_record", engineModel, currentEngineModel)
        // Null means no fallback applies and the error is only logged.
        if (fallbackModel != null) {
            AsrLanguageHelper.trackV2FallbackToV1(App.instance, code, "mobile_record", engineModel, currentEngineModel, fallbackModel)
            LogUtils.i(TAG, "手机内录：ASR V2 降级 V1 后重连 model = $fallbackModel")
            currentEngineModel = fallbackModel
            // The flag is set before stop(), and stop clears webSocket, so the cancelled old
            // socket's callbacks schedule no reconnect.
            isFallbackReconnecting = true
            stop()
            connectWebSocket()
            onFallbackToV1?.invoke(fallbackModel)
        } else {
            LogUtils.e(TAG, "手机内录：ASR 错误 code = $code model = $currentEngineModel")
        }
    }

    /**
     * 安排重连
     */
    private fun scheduleReconnect() {
        // At five attempts no further reconnect is scheduled; only onOpen or restart resets the
        // count.
        if (reconnectAttempts >= MAX_RECONNECT_ATTEMPTS) {
            LogUtils.e(TAG, "Max reconnect attempts reached, stopping")
            return
        }
        
        reconnectAttempts++
        LogUtils.i(TAG, "Scheduling reconnect attempt #$reconnectAttempts in ${RECONNECT_DELAY_MS}ms")
        
        // Calling stop() during the delay cancels this coroutine, so a stopped client does not
        // reconnect.
        scope.launch {
            delay(RECONNECT_DELAY_MS)
            connectWebSocket()
        }
    }

    /**
     * Called after the fallback reconnect starts, with the V1 model name.
     */
    var onFallbackToV1: ((String) -> Unit)? = null
    
    /**
     * 启动，engineModel 为空时使用默认解析出的引擎模型
     */
    fun start(engineModel: String? = null) {
        // Null means the resolved default; restart passes currentEngineModel so a fallback model
        // is kept.
        this.currentEngineModel = engineModel ?: AudioRecordDataManager.resolvedEngineModel()
        connectWebSocket()
    }
    
    /**
     * 停止 WebSocket 客户端
     */
    fun stop() {
        LogUtils.i(TAG, "Force stopping WebSocket client")
        onWebSocketDisconnected()

        val ws = webSocket
        // Cleared before cancel, so the listener's current-socket check then ignores the cancelled
        // socket's failure.
        webSocket = null
        try {
            ws?.cancel()
        } catch (e: Exception) {
            LogUtils.e(TAG, "Error cancelling WebSocket: ${e.message}")
        }
    }
    
    /**
     * 重启 WebSocket 客户端
     */
    fun restart() {
        LogUtils.i(TAG, "Restarting WebSocket client")
        stop()
        // Lets a client that reached the attempt cap connect again.
        reconnectAttempts = 0
        start(currentEngineModel)
    }
    
    /**
     * 发送音频数据（供音频数据层调用）
     */
    fun sendAudioData(data: ByteArray) {
        // Audio arriving before onOpen or after a disconnect is dropped, not buffered.
        if (!isRunning) {
            LogUtils.w(TAG, "WebSocket not running, dropping audio data")
            return
        }
        // trySend never suspends; with 50 chunks waiting, the new chunk is dropped.
        if (audioChannel.trySend(data).isFailure) {
            LogUtils.w(TAG, "Audio queue full, dropping audio data")
            return
        }
        queueSize.incrementAndGet()
    }
}
