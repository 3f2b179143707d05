/*
 * Builds a multipart form that carries the file under "file" and a JSON part "zxParam" holding the
 * task id, then sends it through loadHttp on UploadManager's scope. Write progress from
 * ProgressRequestBody is copied into the task's state through UploadManager.updateState. On
 * success the state becomes progress 100 with isSuccess set. On failure it stores an Exception
 * holding the returned code. Both paths log the elapsed time and then schedule cleanup of the
 * status entry.
 */
package com.elreren.app.ui.audio.uploader

import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
import com.elreren.app.utils.LogReport
import com.elreren.app.utils.LogUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

fun uploadFileTask(
    file: File,
    id: Int
) {
    // Both result callbacks use this start time to compute the elapsed milliseconds.
    val startTime = System.currentTimeMillis() // 记录开始时间
    // 创建multipart请求体
    val requestBody = MultipartBody.Builder().apply {
        setType(MultipartBody.FORM)
        addFormDataPart(
            "file",
            file.name,
            ProgressRequestBody(file, id) { progress ->
                UploadManager.updateState(id) { it.copy(progress = progress) }
            }
        )
        val writeJson = JSONObject().apply {
            put("id", id)
        }
        val t = writeJson.toString()
        // The JSON part has no filename, so it is sent as a plain form field, for example
        // zxParam={"id":7}.
        addPart(MultipartBody.Part.createFormData("zxParam", null, t.toRequestBody()))
    }.build()
    loadHttp(
        scope = UploadManager.scope,
        netSpace = { kAudioApi.uploadFileFull(requestBody) },
        process = { resultData ->
            val endTime = System.currentTimeMillis() // 记录结束时间
            val duration = endTime - startTime // 计算耗时
            LogUtils.d("UploadManager", "上传成功 id=$id 耗时:$duration url=$resultData")
            LogReport.Info("上传成功 id=$id 耗时:$duration url=$resultData")
            UploadManager.updateState(
                id = id,
                newState = {
                    it.copy(
                        progress = 100, // 最终进度设为 100
                        isUploading = false,
                        isSuccess = true
                    )
                }
            )
            UploadManager.scheduleCleanup(id) // 启动延迟清理
        },
        onFail = { code, _ ->
            val endTime = System.currentTimeMillis() // 记录结束时间
            val duration = endTime - startTime // 计算耗时
            LogUtils.e("UploadManager", "上传失败 id=$id 耗时:$duration")
            LogReport.Warn("上传失败 id=$id 耗时:$duration")
            UploadManager.updateState(
                id = id,
                newState = {
                    it.copy(
                        isUploading = false,
                        isSuccess = false,
                        error = Exception("code=$code")
                    )
                }
            )
            UploadManager.scheduleCleanup(id) // 启动延迟清理
        },
        isCheckSuccess = false
    )

}
