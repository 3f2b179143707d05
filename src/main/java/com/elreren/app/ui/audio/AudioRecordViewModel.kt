/*
 * Drives the server side of a recording through callbacks. Each method starts one loadHttp request
 * in viewModelScope and reports the outcome to a caller-supplied lambda rather than through
 * observable state. A live session calls recordingInit for an id, then any number of uploadImage,
 * uploadNote and recordAddContent calls, then one recordingFinish. The no-argument finish reads
 * the AudioRecordDataManager singleton, while the long overload takes its values as parameters;
 * both build the request through finishParams and end in finish.
 */
package com.elreren.app.ui.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.AudioNoteEntity
import com.elreren.app.http.kApiService
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.data.UploadFilePathStorage
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.ui.importv3.AudioFileUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Server side of a live recording: creates it, adds photos, notes and the recognised text, and
 * finishes it, after which the audio file is handed to [UploadManager]. Also imports uploaded files
 * and reads a recording's note.
 */
class AudioRecordViewModel : ViewModel() {

    fun recordingInit(callback: (success: Boolean, id: Int) -> Unit) {
        val params = mapOf<String, Any>(
            "hjType" to "realTime",
            "entrance" to AudioRecordDataManager.recordType.value()
        )
        // A success whose id is null is reported as failure, and every failure reports id -1, so
        // callers can test the Boolean alone.
        viewModelScope.loadHttp({ kAudioApi.recordingInit(params) }, { id ->
            callback(id != null, id ?: -1)
        }, { _, _ -> callback(false, -1) })
    }

    /** Uploads a photo taken during recording and adds it at the current recording time. */
    fun uploadImage(file: File, callback: () -> Unit) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            .build()
        // recordMillSeconds is read when the upload answers, not when the photo was taken, so the
        // image is placed at the recording time of the response. An empty or null URL adds
        // nothing, and the callback runs in every case without saying which case occurred.
        viewModelScope.loadHttp({ kApiService.upload(body) }, { url ->
            if (!url.isNullOrEmpty()) {
                AudioRecordDataManager.imgList.add(
                    AudioRecordExtendImgModel(time = AudioRecordManager.recordMillSeconds, imgUrl = url)
                )
            }
            callback()
        }, { _, _ -> callback() })
    }

    fun uploadNote(recordingId: Int, content: String, callback: (Boolean) -> Unit) {
        val params = mapOf<String, Any>("recordingId" to recordingId, "content" to content)
        viewModelScope.loadHttp({ kAudioApi.uploadNote(params) }, { callback(true) }, { _, _ -> callback(false) })
    }

    /**
     * Sends the same body as uploadNote to a different endpoint; the Boolean reports only whether
     * the request succeeded.
     */
    fun recordAddContent(recordingId: Int, content: String, callback: (Boolean) -> Unit) {
        val params = mapOf<String, Any>("recordingId" to recordingId, "content" to content)
        viewModelScope.loadHttp({ kAudioApi.recordAddContent(params) }, { callback(true) }, { _, _ -> callback(false) })
    }

    /**
     * Finishes the recording that is running now. The cache entry is removed only after the
     * callback, which still reads it to open the detail screen.
     */
    fun recordingFinish(callback: (Boolean) -> Unit) {
        // Every value is read from the shared singleton at this moment, so anything added to it
        // after this call is not sent.
        val data = AudioRecordDataManager
        val id = data.recordingId
        val file = data.file
        val params = finishParams(
            id, file, data.recordName, data.originalCreatedOn, data.originalText, data.imgList,
            data.markerList, data.isUpdateName, data.recordType.value(), data.resolvedEngineModel()
        )
        finish(id, file, params, callback)
    }

    /** Finishes a recording kept in the local cache (one that was not saved before). */
    fun recordingFinish(
        id: Int,
        file: File,
        recordingName: String,
        originalCreatedOn: String,
        originalText: String?,
        imgList: List<AudioRecordExtendImgModel>?,
        markList: List<AudioRecordExtendMarkerModel>?,
        isUpdateName: Boolean,
        entrance: String?,
        engineModelType: String?,
        isTranslate: Boolean,
        translateFrom: String?,
        translateTo: String?,
        callback: (Boolean) -> Unit
    ) {
        // An empty creation time falls back to the cached entry's value, and to an empty string
        // when that entry is missing.
        val createdOn = originalCreatedOn.ifEmpty { AudioRecordCacheManager.get(id)?.originalCreatedOn ?: "" }
        val params = finishParams(
            id, file, recordingName, createdOn, originalText ?: "", imgList ?: emptyList(),
            markList ?: emptyList(), isUpdateName, entrance ?: "", engineModelType ?: ""
        )
        // Only this overload adds the translation keys; the singleton-based finish sends none. The
        // flag is encoded as 1 or 0, the same way as isUpdateName.
        params["isTranslate"] = if (isTranslate) 1 else 0
        params["translateFrom"] = translateFrom ?: ""
        params["translateTo"] = translateTo ?: ""
        finish(id, file, params, callback)
    }

    /**
     * Returns a mutable HashMap so that the overload above can add keys. toList copies the image
     * and marker lists, so a photo upload that later adds to the shared imgList cannot change a
     * request already built. Duration and size are measured from the file at build time.
     */
    private fun finishParams(
        id: Int, file: File, recordingName: String, originalCreatedOn: String, originalText: String,
        imgList: List<AudioRecordExtendImgModel>, markList: List<AudioRecordExtendMarkerModel>,
        isUpdateName: Boolean, entrance: String, engineModelType: String
    ) = hashMapOf<String, Any>(
        "id" to id,
        "hjType" to "realTime",
        "originalCreatedOn" to originalCreatedOn,
        "originalText" to originalText,
        "recordingName" to recordingName,
        "originalAudioDuration" to AudioFileUtils.getAudioDuration(file),
        "engineModelType" to engineModelType,
        "entrance" to entrance,
        "aiHjRecordImgReqList" to imgList.toList(),
        "aiHjRecordMarkReqList" to markList.toList(),
        "isUpdateName" to if (isUpdateName) 1 else 0,
        "fileSize" to AudioFileUtils.getAudioFileSize(file)
    )

    private fun finish(id: Int, file: File, params: Map<String, Any>, callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp({ kAudioApi.recordingFinish(params) }, {
            // Only a successful finish stores the path under the recording id and starts the
            // upload. On failure the file is not handed to UploadManager, and the cache entry is
            // not removed.
            UploadFilePathStorage.saveFilePath(id, file.absolutePath)
            UploadManager.uploadFile(id, file)
            callback(true)
            AudioRecordCacheManager.remove(id)
        }, { _, _ -> callback(false) })
    }

    /** Creates a recording from a file already uploaded to [fileUrl]; answers its id. */
    fun importFile(hjType: String, file: File, fileUrl: String, callback: (Boolean, Int) -> Unit) {
        // The creation time is the file's last-modified time in the device's default time zone, on
        // a 24-hour clock. The recording is named after the file, extension included.
        val params = mapOf<String, Any>(
            "hjType" to hjType,
            "fileUrl" to fileUrl,
            "recordingName" to file.name,
            "originalCreatedOn" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                .format(java.util.Date(file.lastModified())),
            "originalAudioDuration" to AudioFileUtils.getAudioDuration(file),
            "fileSize" to AudioFileUtils.getAudioFileSize(file)
        )
        viewModelScope.loadHttp({ kAudioApi.importBigSound(params) }, { id ->
            callback(id != null, id ?: -1)
        }, { _, _ -> callback(false, -1) })
    }

    /**
     * The id is sent under the key recordingId; a failed request answers (false, null).
     */
    fun qryNote(id: Int, callback: (Boolean, AudioNoteEntity?) -> Unit) {
        viewModelScope.loadHttp({ kAudioApi.qryNote(mapOf("recordingId" to id)) }, { callback(true, it) },
            { _, _ -> callback(false, null) })
    }
}
