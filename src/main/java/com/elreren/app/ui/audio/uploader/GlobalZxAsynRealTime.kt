/*
 * Closes a real-time recording on the server, either from the live session or from a cached copy
 * left behind earlier. recordingFinish reads the current session from AudioRecordDataManager and
 * sends one finish request. Only if that request succeeds does it stop the recorder, drop the
 * cache entry, store the file path, start the upload and post a home refresh event.
 * performSaveCacheRecord replays a cached session in two requests: first the cached content, then
 * doRecordingFinish with the finish parameters. All requests share one IO scope built on a
 * SupervisorJob, so one failing request does not cancel the others.
 */
package com.elreren.app.ui.audio.uploader

import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.data.AudioRecordTempCacheData
import com.elreren.app.ui.audio.data.UploadFilePathStorage
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.importv3.AudioFileUtils
import com.elreren.app.utils.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.greenrobot.eventbus.EventBus

import java.io.File

/**
 * 全局1次同步。处理录音关闭时的同步逻辑
 */
object GlobalZxAsynRealTime {

    /**
     * This scope is never cancelled here, so requests keep running after the screen that started
     * them is gone.
     */
    private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The recorder is paused first so the file stops growing before its duration and size are
     * read. stop() runs only on success, so after a failed request the recording stays paused and
     * its cache entry is kept.
     */
    fun recordingFinish() {
        AudioRecordManager.pause()
        val id = AudioRecordDataManager.recordingId
        val audioFile = AudioRecordDataManager.file
        val recordName = AudioRecordDataManager.recordName
        val currentTime = AudioRecordDataManager.originalCreatedOn
        val originalText = AudioRecordDataManager.originalText
        val imgList = AudioRecordDataManager.imgList
        val markerList = AudioRecordDataManager.markerList
        val fileUpdated = AudioRecordDataManager.isUpdateName
        // 关闭录音
        val param = HashMap<String, Any>()
        param["id"] = id
        param["hjType"] = "realTime"
        param["originalCreatedOn"] = currentTime
        param["originalText"] = originalText
        param["recordingName"] = recordName
        // Duration and size are measured from the paused file at this moment, not taken from
        // stored values.
        param["originalAudioDuration"] = AudioFileUtils.getAudioDuration(audioFile)
        param["engineModelType"] = AudioRecordDataManager.asrLanguage.modelType
        param["entrance"] = AudioRecordDataManager.recordType.value()
        param["aiHjRecordImgReqList"] = imgList
        param["aiHjRecordMarkReqList"] = markerList
        // The server gets an int flag: true becomes 1 and false becomes 0.
        param["isUpdateName"] = if (fileUpdated) 1 else 0
        param["fileSize"] = AudioFileUtils.getAudioFileSize(audioFile)
        // The success steps run in this order. The cache entry is removed only after the server
        // has accepted the finish, and the path is saved under the id before the upload starts.
        appCoroutineScope.loadHttp(
            request = {
                kAudioApi.recordingFinish(params = param)
            },
            onSuccess = {
                //关闭录音
                AudioRecordManager.stop()
                // 移除一下缓存数据
                AudioRecordCacheManager.remove(id)

                // 缓存路径
                UploadFilePathStorage.saveFilePath(id, audioFile.absolutePath)

                UploadManager.uploadFile(id, audioFile)
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
            },
            onError = { _, _ -> },
        )
    }

    /**
     * 缓存补偿
     */
    fun performSaveCacheRecord(cacheData: AudioRecordTempCacheData) {
        val audioFile = File(cacheData.filePath)
        // A cache entry whose file is missing or is not a regular file cannot be finished, so it
        // is deleted and not retried.
        if (!audioFile.isFile || !audioFile.exists()) {
            AudioRecordCacheManager.remove(cacheData.id)
            LogUtils.i("performSaveCacheRecord", "录音文件不存在 $cacheData 移除操作")
            return
        }
        val id = cacheData.id
        val content = cacheData.content
        val recordName = cacheData.recordingName
        val currentTime = cacheData.originalCreatedOn
        val originalText = cacheData.originalText
        val imgList = cacheData.aiHjRecordImgReqList
        val markerList = cacheData.aiHjRecordMarkReqList
        val fileUpdated = cacheData.isUpdateName
        // content
        val params = HashMap<String, Any>().apply {
            put("recordingId", id)
            put("content", content)
        }
        // The finish step is chained on this success. If the content request fails, nothing is
        // removed and the cache entry stays in place.
        appCoroutineScope.loadHttp(
            request = {
                kAudioApi.recordAddContent(params = params)
            },
            onSuccess = {
                doRecordingFinish(
                    id,
                    currentTime,
                    originalText,
                    recordName,
                    audioFile,
                    imgList,
                    markerList,
                    fileUpdated,
                    cacheData,
                )
            },
            onError = { code, _ -> },
            isLoading = false
        )
    }

    /**
     * Builds the same keys as recordingFinish, but engineModelType and entrance come from the
     * cache, not the live session. On success it only clears the cache, saves the path and
     * refreshes; it does not stop the recorder or call UploadManager.
     */
    private fun doRecordingFinish(
        id: Int,
        currentTime: String,
        originalText: String,
        recordName: String,
        audioFile: File,
        imgList: List<AudioRecordExtendImgModel>,
        markerList: List<AudioRecordExtendMarkerModel>,
        fileUpdated: Boolean,
        cacheData: AudioRecordTempCacheData,
    ) {
        val params = HashMap<String, Any>().apply {
            this["id"] = id
            this["hjType"] = "realTime"
            this["originalCreatedOn"] = currentTime
            this["originalText"] = originalText
            this["recordingName"] = recordName
            this["originalAudioDuration"] = AudioFileUtils.getAudioDuration(audioFile)
            // 用户录音的时候选择的 modelType
            this["engineModelType"] = cacheData.engineModelType
            // 录音来源
            this["entrance"] = cacheData.recordType
            this["aiHjRecordImgReqList"] = imgList
            this["aiHjRecordMarkReqList"] = markerList
            this["isUpdateName"] = if (fileUpdated) 1 else 0
            this["fileSize"] = AudioFileUtils.getAudioFileSize(audioFile)
        }
        appCoroutineScope.loadHttp(
            request = {
                kAudioApi.recordingFinish(params = params)
            },
            onSuccess = {
                // 移除一下缓存数据
                AudioRecordCacheManager.remove(cacheData.id)
                // 缓存路径
                UploadFilePathStorage.saveFilePath(id, audioFile.absolutePath)
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
            },
            onError = { code, _ -> },
            isLoading = false,
        )
    }

}
