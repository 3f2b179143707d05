/*
 * Sends ASR text entries for translation and writes each result back onto the entry's transText.
 * The first text seen for an entry is sent at once. Later updates to the same entry are queued and
 * sent in batches by a throttle coroutine every 2.5 seconds. Entries are keyed by object identity,
 * and one lock guards all three tracking maps. flushPendingTranslations stops the throttle and
 * sends every entry that still needs translating, while cancel shuts the scope down for good.
 */
package com.elreren.app.ui.audio.translate

import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
import com.elreren.app.ui.audio.asr.AsrTextData
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.IdentityHashMap

/**
 * 翻译
 */
object AudioRecordAsrTranslator {

    /**
     * SupervisorJob keeps one failed request from cancelling the throttle loop or sibling
     * requests.
     */
    private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private const val THROTTLE_INTERVAL_MS = 2500L

    /** 翻译结果更新后的回调 */
    private var onTranslateListener: (() -> Unit)? = null

    private var throttleJob: Job? = null

    private val lock = Any()

    /** 待发送的 ASR 条目，value 恒为 true 仅用于占位，实际发送时用 text */
    private val pendingItems = IdentityHashMap<AsrTextData, Boolean>()

    /** 已翻译的原文，与 data.text 不一致时需重新翻译 */
    private val lastTranslatedText = IdentityHashMap<AsrTextData, String>()

    /** 每条只对首次 ASR 立即翻译一次，后续只参与定时发送 */
    private val firstFireDone = IdentityHashMap<AsrTextData, Boolean>()

    fun setOnTranslateListener(onTranslateListener: (() -> Unit)?) {
        this.onTranslateListener = onTranslateListener
    }

    private fun doTranslate(data: AsrTextData): Job {

        // With no text it returns an empty job, so callers such as joinAll can still wait on it.
        val text = data.text ?: return appCoroutineScope.launch {  }

        val selectedParamsMap = HashMap<String, Any>().apply {
            put("text", text)
            put("from", "auto")
            put("to", AudioRecordDataManager.translateTarget.language)
        }

        return loadHttp(appCoroutineScope, {
            kAudioApi.transText(selectedParamsMap)
        }, onSuccess = {
            if (it == null) return@loadHttp
            if (AudioRecordDataManager.isTranslate) {
                // A result is dropped if translation was switched off while it was in flight. The
                // text recorded is the one that was sent, so if the entry changed from "hi" to "hi
                // there" meanwhile, needsTranslation still returns true.
                data.transText = it
                synchronized(lock) { lastTranslatedText[data] = text }
                onTranslateListener?.invoke()
            }
        }, onError = { _, _ ->

        })
    }

    /**
     * Must be called with lock held. It starts a loop only when none is active, and the first
     * batch waits a full interval.
     */
    private fun ensureThrottleRunningLocked() {
        if (throttleJob?.isActive == true) return
        throttleJob = appCoroutineScope.launch {
            if (coroutineContext[Job]?.isActive == false) return@launch
            delay(THROTTLE_INTERVAL_MS)
            while (true) {
                if (!AudioRecordDataManager.isTranslate) {
                    synchronized(lock) { pendingItems.clear() }
                    return@launch
                }
                val items = synchronized(lock) {
                    if (pendingItems.isEmpty()) {
                        // Clearing the reference lets the next translateText start a fresh loop.
                        // The identity check leaves a newer job untouched.
                        if (throttleJob === coroutineContext[Job]) throttleJob = null
                        return@launch
                    }
                    // The queue is snapshotted and cleared under the lock, so entries queued
                    // during sending go to the next round.
                    val list = pendingItems.keys.toList()
                    pendingItems.clear()
                    list
                }
                items.forEach { data ->
                    if (needsTranslation(data)) doTranslate(data)
                }
                if (coroutineContext[Job]?.isActive == false) return@launch
                delay(THROTTLE_INTERVAL_MS)
            }
        }
    }

    // 前置条件
    private fun needsTranslation(item: AsrTextData): Boolean {
        // For example, if "hello" was translated and the text is now "hello world", the stored
        // text differs and the entry is sent again.
        val text = item.text
        if (text.isNullOrEmpty()) return false

        // 没有翻译结果时需要翻译
        if (item.transText.isNullOrEmpty()) return true

        // 原文与上次翻译时不一致时重新翻译
        return synchronized(lock) { lastTranslatedText[item] != text }
    }

    /**
     * After the scope is cancelled, later launches in this object never run.
     */
    fun cancel() {
        throttleJob?.cancel()
        throttleJob = null
        synchronized(lock) {
            pendingItems.clear()
            lastTranslatedText.clear()
            firstFireDone.clear()
        }
        appCoroutineScope.cancel()
    }

    /**
     * 立即取消当前节流循环，
     * 对当前所有需要翻译的条目按当前 text 并行发送翻译（每条一次），等全部完成后回调 [onComplete]。
     * onComplete 会在主线程执行。
     */
    fun flushPendingTranslations(onComplete: () -> Unit) {
        appCoroutineScope.launch {
            try {
                throttleJob?.let {
                    it.cancel()
                    // Joining waits only for the loop itself. Requests it already launched belong
                    // to the shared scope and keep running.
                    it.join() // 等待节流协程结束，再继续
                }
            } catch (_: Exception) {
            }
            throttleJob = null
            if (!AudioRecordDataManager.isTranslate) {
                withContext(Dispatchers.Main) { onComplete() }
                return@launch
            }
            synchronized(lock) { pendingItems.clear() }
            // Scans every entry in the data manager, not just queued ones.
            val items = AudioRecordDataManager.asrTextDataMap.values.filter { needsTranslation(it) }
            if (items.isEmpty()) {
                withContext(Dispatchers.Main) { onComplete() }
                return@launch
            }
            // Requests run in parallel, and onComplete runs after all of them have finished.
            items.map { doTranslate(it) }.joinAll()
            withContext(Dispatchers.Main) { onComplete() }
        }
    }

    /**
     * 关闭翻译：取消定时器并清空待发送队列（已发送的请求仍会回来）。
     */
    fun onTranslateClosed() {
        // Unlike cancel, this leaves the scope usable, so translation can be turned on again.
        throttleJob?.cancel()
        throttleJob = null
        synchronized(lock) {
            pendingItems.clear()
            lastTranslatedText.clear()
            firstFireDone.clear()
        }
    }

    fun translateText(asrTextData: AsrTextData) {
        val text = asrTextData.text ?: return
        if (text.isEmpty()) return
        if (!AudioRecordDataManager.isTranslate) return

        // The first call for an entry sends immediately. Each later call only queues the entry for
        // the throttle.
        var isFirstFire = false
        synchronized(lock) {
            if (firstFireDone.containsKey(asrTextData)) {
                // 第2次及以后：只缓存，由 2.5s 节流发送
                pendingItems[asrTextData] = true
                ensureThrottleRunningLocked()
            } else {
                // 首次 ASR：立即发送并标记
                firstFireDone[asrTextData] = true
                isFirstFire = true
            }
        }

        // 首次调用才在此发送
        if (isFirstFire && needsTranslation(asrTextData)) {
            // The first send still skips an entry whose text already matches its last translation.
            doTranslate(asrTextData)
        }
    }
}
