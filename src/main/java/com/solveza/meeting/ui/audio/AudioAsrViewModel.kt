/*
 * Creates recording entries on the server for either an imported file or a real-time recording.
 * Each public entry point builds its own parameter map, and both go through zxAsyn. On success
 * zxAsyn clears the file's ASR cache, records the id-to-path mapping and hands the file to the
 * silent uploader. uploadImage sends one image file and reports the returned URL. Every result
 * reaches the caller only through a callback, which gets false with 0 or "" on any failure.
 */
package com.solveza.meeting.ui.audio

import a5.y0

import androidx.lifecycle.f0_2

import com.solveza.meeting.http.kApiService
import com.solveza.meeting.http.kAudioApi
import com.solveza.meeting.http.loadHttp
import com.solveza.meeting.ui.audio.asr.AsrCacheManager
import com.solveza.meeting.ui.import_.AudioFileUtils

import java.io.File

import n7.b0_2
import n7.t_2
import n7.u

class AudioAsrViewModel : f0_2() {

    /**
     * hjType is passed through from the caller, and originalText is always sent empty.
     */
    fun zxAsynImport(
        hjType: String,
        file: File,
        recordingName: String,
        originalCreatedOn: String,
        callback: (Boolean, Int) -> Unit
    ) {
        val map = HashMap<String, Any>().apply {
            put("hjType", hjType)
            put("recordingName", recordingName)
            put("originalCreatedOn", originalCreatedOn)
            // Duration and size are read from the file synchronously while the map is built,
            // before the request is started.
            put("originalAudioDuration", AudioFileUtils.getAudioDuration(file))
            put("originalText", "")
            // Here isUpdateName is sent as the string "0", whereas zxAsynRealTime sends an Int.
            put("isUpdateName", "0") // 是否修改录音文件名称 默认否(0)  修改时:1
            put("fileSize", AudioFileUtils.getAudioFileSize(file)) // 文件大小
        }
        zxAsyn(map, file, callback)
    }
    /**
     * hjType is fixed to "realTime". The image and marker lists default to empty lists, and they
     * are put into the map as lists rather than flattened.
     */
    fun zxAsynRealTime(
        file: File,
        recordingName: String,
        originalText: String,
        originalCreatedOn: String,
        aiHjRecordImgReqList: List<AsrExtendImgModel> = ArrayList(),
        aiHjRecordMarkReqList: List<AsrExtendMarkerModel> = ArrayList(),
        isUpdateName: Boolean = false, // 是否修改录音文件名称
        callback: (Boolean, Int) -> Unit
    ) {
        val map = HashMap<String, Any>().apply {
            put("hjType", "realTime")
            put("originalCreatedOn", originalCreatedOn)
            put("originalText", originalText)
            put("recordingName", recordingName)
            put("originalAudioDuration", AudioFileUtils.getAudioDuration(file))
            // The language and the record type are read from ASRStateManager when the map is
            // built, so later changes to that state do not affect this request.
            put("engineModelType", ASRStateManager.getAsrLanguage().modelType) // ASR模型语言类型
            put("entrance", ASRStateManager.getRecordType().value()) // 录音方式
            put("aiHjRecordImgReqList", aiHjRecordImgReqList)
            put("aiHjRecordMarkReqList", aiHjRecordMarkReqList)
            put("isUpdateName", if(isUpdateName) 1 else 0) //是否修改录音文件名称, 修改时:1 默认否:0
            put("fileSize", AudioFileUtils.getAudioFileSize(file)) // 文件大小
        }

       zxAsyn(map, file, callback)
    }

    /**
     * On success with a non-null id, the steps run in order: drop the file's ASR cache, save the
     * id-to-path mapping, start the silent file upload, then report (true, id). A null id and a
     * failure report (false, 0).
     */
    private fun zxAsyn(map:HashMap<String,Any>, file: File, callback: (Boolean, Int) -> Unit) {
        loadHttp(
            scope = y0.G(this),
            api = { kAudioApi.audioZxAsyn(map) },
            sCall = { id ->
                id?.let {
                    AsrCacheManager.remove(file.absolutePath)
                    UploadFilePathStorage.saveFilePath(it, file.absolutePath) // 保存录音ID和文件路径
                    SilentUploader.zxFile(it, file)
                    callback(true, it)
                } ?: callback(false, 0)
            },
            fCall = { _, _ ->
                callback(false,0)
            }
        )
    }

    fun uploadImage(file: File, callback: (Boolean,String) -> Unit) {
        val multipartBody = u.a_2(0)
            .d(u.g)
            .b(file.name, b0_2.a_2.a(file, t_2.a_2.a("image/*")))
            .c()

        loadHttp(
            scope = y0.G(this),
            api = { kApiService.upload(multipartBody) },
            sCall = { url ->
                url?.let{ callback(true, url) } ?: callback(false, "")
            },
            fCall = { _, _ ->
               callback(false, "")
            }
        )
    }

}
