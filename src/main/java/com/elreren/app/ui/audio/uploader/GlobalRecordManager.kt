/*
 * Closes a recording session on the server and retries sessions that were left in the local cache.
 * recordingFinish pauses the recorder and posts the current session's data from
 * AudioRecordDataManager to the finish endpoint. Only after that request succeeds does it stop the
 * recorder, drop the cache entry, store the file path, hand the file to UploadManager and post a
 * home refresh event. saveCacheRecord replays a cached session as a chain of requests, where each
 * request starts only when the one before it succeeds. All requests share appCoroutineScope, which
 * runs on the IO dispatcher under a SupervisorJob.
 */
package com.elreren.app.ui.audio.uploader

import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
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
 * @description: 录音完成保存及缓存录音补传，文件上传交给UploadManager处理
 *
 */
object GlobalRecordManager {
    //录音保存协程控制
    private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 录音完成按钮执行
     */
    fun recordingFinish() {
        //暂停录音
        AudioRecordManager.pause()
        // The session values are read into locals before the request, so the success callback
        // works on these captured values instead of reading AudioRecordDataManager again.
        val recordingId = AudioRecordDataManager.recordingId
        val file = AudioRecordDataManager.file
        val recordName = AudioRecordDataManager.recordName
        val originalCreatedOn = AudioRecordDataManager.originalCreatedOn
        val originalText = AudioRecordDataManager.originalText
        val imgList = AudioRecordDataManager.imgList
        val markerList = AudioRecordDataManager.markerList
        // The API takes this flag as the number 1 or 0, not as a boolean.
        val updateName = if (AudioRecordDataManager.isUpdateName) 1 else 0
        val map = hashMapOf<String, Any>()
        map["id"] = recordingId
        map["hjType"] = "realTime"
        map["originalCreatedOn"] = originalCreatedOn
        map["originalText"] = originalText
        map["recordingName"] = recordName
        // Duration and size are measured here, after pause(), from the file as it stands at that
        // moment.
        map["originalAudioDuration"] = AudioFileUtils.getAudioDuration(file)
        map["engineModelType"] = AudioRecordDataManager.resolvedEngineModel()
        map["entrance"] = AudioRecordDataManager.recordType.value()
        map["aiHjRecordImgReqList"] = imgList
        map["aiHjRecordMarkReqList"] = markerList
        map["isUpdateName"] = updateName
        map["fileSize"] = AudioFileUtils.getAudioFileSize(file)
        // The error handler is empty, so a failed finish leaves the recorder paused and the cache
        // entry for recordingId in place. Because the scope uses a SupervisorJob, one failed
        // request does not cancel other requests running in it.
        loadHttp(
            coroutineScope = appCoroutineScope,
            block = {
                kAudioApi.recordingFinish(map)
            }, success = {
                //录音成功后开始上传业务
                //移除录音结束缓存
                AudioRecordManager.stop()
                AudioRecordCacheManager.remove(recordingId)
                //将音频文件路径保存记录
                UploadFilePathStorage.saveFilePath(recordingId, file.absolutePath)
                //将所有上传任务交付给上传管理类管理
                UploadManager.uploadFile(recordingId, file)
                //刷新主页数据
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
            }, error = { _, _ ->
            }, isInterceptCode = false
        )
    }

    /**
     * 后台执行保存缓存录音方法
     */
    fun saveCacheRecord(cacheData: AudioRecordTempCacheData) {
        val file = File(cacheData.filePath)
        // Without an audio file there is nothing to finish or upload, so the cache entry is
        // dropped at once rather than kept for a later retry.
        if (!file.isFile || !file.exists()) {
            //没有此文件就不交付上传管理类
            AudioRecordCacheManager.remove(cacheData.id)
            LogUtils.i("performSaveCacheRecord", "录音文件不存在 $cacheData 移除操作")
            return
        }
        // The cached fields are copied out here because the three request lambdas below capture
        // them.
        val id = cacheData.id
        val content = cacheData.content
        val recordingName = cacheData.recordingName
        val originalCreatedOn = cacheData.originalCreatedOn
        val originalText = cacheData.originalText
        val aiHjRecordImgReqList = cacheData.aiHjRecordImgReqList
        val aiHjRecordMarkReqList = cacheData.aiHjRecordMarkReqList
        val updateName = cacheData.isUpdateName
        val noteContent = cacheData.noteContent
        val recordType = cacheData.recordType
        // This lambda is defined first but runs last in the chain. On success it removes the cache
        // entry and saves the path. Unlike recordingFinish, it does not pass the file to
        // UploadManager.
        val doRecordingFinish = {
            val map = hashMapOf<String, Any>()
            map["id"] = id
            map["hjType"] = "realTime"
            map["originalCreatedOn"] = originalCreatedOn
            map["originalText"] = originalText
            map["recordingName"] = recordingName
            map["originalAudioDuration"] = AudioFileUtils.getAudioDuration(file)
            map["engineModelType"] = cacheData.engineModelType
            map["entrance"] = recordType
            map["aiHjRecordImgReqList"] = aiHjRecordImgReqList
            map["aiHjRecordMarkReqList"] = aiHjRecordMarkReqList
            map["isUpdateName"] = if (updateName) 1 else 0
            map["fileSize"] = AudioFileUtils.getAudioFileSize(file)
            loadHttp(
                coroutineScope = appCoroutineScope,
                block = {
                    kAudioApi.recordingFinish(map)
                }, success = {
                    //成功后移除此录音缓存
                    AudioRecordCacheManager.remove(cacheData.id)
                    //保存音频文件路径
                    UploadFilePathStorage.saveFilePath(id, file.absolutePath)
                    //刷新主页数据
                    EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                }, error = { code, _ ->
                    //不做处理
                }, isInterceptCode = false
            )
        }
        // This is the middle step. It sends the cached content and starts doRecordingFinish only
        // from its success callback.
        val doAddContent = {
            val map = hashMapOf<String, Any>()
            map["recordingId"] = id
            map["content"] = content
            loadHttp(
                coroutineScope = appCoroutineScope,
                block = {
                    kAudioApi.recordAddContent(map)
                }, success = {
                    //内容保存后进行录音完成操作
                    doRecordingFinish()
                }, error = { code, _ ->
                    //不做处理
                }, isInterceptCode = false
            )
        }
        // The chain runs uploadNote, then recordAddContent, then recordingFinish, and uploadNote
        // is skipped when noteContent is empty. For example, an empty noteContent gives two
        // requests and a non-empty one gives three. A failure at any step stops the chain and
        // leaves the cache entry in place.
        if (noteContent.isEmpty()) {
            //无笔记直接进行保存等下一步操作
            doAddContent()
        } else {
            // The note is sent under the same recordingId that the later steps use.
            val map = hashMapOf<String, Any>()
            map["recordingId"] = id
            map["content"] = noteContent
            loadHttp(
                coroutineScope = appCoroutineScope,
                block = {
                    kAudioApi.uploadNote(map)
                }, success = {
                    //有笔记进行保存等下一步操作
                    doAddContent()
                }, error = { code, _ ->
                    //不做处理
                }, isInterceptCode = false
            )
        }
    }
}
