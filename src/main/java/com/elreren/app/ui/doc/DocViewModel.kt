/*
 * Wraps the document endpoints of kDocApi for the UI: upload, a paged document list, create,
 * rename, delete, summary by template, summary query, template list, export and detail polling.
 * Each public method puts its parameters in a map, passes the suspend call to loadHttp on
 * viewModelScope, and reports the result through its callback. The list methods share pageNum and
 * isRequesting, so refreshDocList and loadMore depend on the outcome of earlier list requests.
 * docSummaryByTemplate and polling call themselves again after a delay when a request fails.
 */
package com.elreren.app.ui.doc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.ext.getDefaultCurrentDate1
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.http.entity.DocEntity
import com.elreren.app.http.entity.DocUploadEntity
import com.elreren.app.http.kDocApi
import com.elreren.app.http.loadHttp
import com.elreren.app.ui.detail.share.AudioShareExportTypeEnum
import com.elreren.app.ui.importv3.ImportDocumentData
import com.elreren.app.utils.LogUtils
import java.io.File
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

class DocViewModel : ViewModel() {

    companion object {
        /**
         * Sent as pageSize on every list request.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * Last page that loaded successfully. It starts at 1, so a loadMore before any refresh asks
     * for page 2.
     */
    private var pageNum: Int = 1
    /**
     * Set before a list request starts and cleared in both the success and fail branches of
     * getDocList.
     */
    private var isRequesting: Boolean = false

    /**
     * Reports (true, entity) on success and (false, null) on failure. The request body is a
     * multipart form with a file part and a fileParam JSON part.
     */
    fun upload(documentData: ImportDocumentData, callback: (Boolean, DocUploadEntity?) -> Unit) {
        val file = File(documentData.absolutePath)
        val imageBody = file.asRequestBody()
        val fileParamJson = JSONObject()
        fileParamJson.put("fileName", documentData.name)
        // originalCreatedOn is the time of the upload call, formatted by getDefaultCurrentDate1,
        // not a timestamp taken from the file.
        fileParamJson.put("originalCreatedOn", Date().getDefaultCurrentDate1())
        val paramJsonString = fileParamJson.toString()
        LogUtils.i("fileParamJson", paramJsonString)
        val requestBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            // The file part carries the file's name on disk. The display name goes
            // separately in the fileParam JSON.
            addFormDataPart("file", file.name, imageBody)
            addFormDataPart("fileParam", paramJsonString)
        }.build()
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.docUpload(requestBody)
            }, onSuccess = {
                callback(true, it)
            }, fail = { code, msg ->
                callback(false, null)
            }
        )
    }

    private fun getDocList(page: Int, callback: (Boolean, List<DocEntity>?) -> Unit) {
        // When a list request is in flight, the new one is dropped and its callback is never
        // called. For example, refreshDocList during a pending loadMore gets no answer.
        if (isRequesting) return
        isRequesting = true
        val params = hashMapOf<String, Any>()
        params["pageNum"] = page
        params["pageSize"] = PAGE_SIZE
        // pageNum moves to the requested page only on success. After a refresh, pageNum is 1 and
        // loadMore asks for page 2, and success sets it to 2. If that loadMore fails, pageNum
        // stays 1, so the next loadMore asks for page 2 again.
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.docList(params)
            }, onSuccess = {
                isRequesting = false
                pageNum = page
                callback(true, it?.list)
            }, fail = { code, msg ->
                isRequesting = false
                callback(false, null)
            }
        )
    }

    fun createDoc(title: String, content: String, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>()
        params["title"] = title
        params["content"] = content
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.createDoc(params)
            }, onSuccess = {
                callback(true)
            }, fail = { _, _ ->
                callback(false)
            }
        )
    }

    fun docDelete(fileId: Int, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>()
        params["fileId"] = fileId
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.docDelete(params)
            }, onSuccess = {
                callback(true)
            }, fail = { _, _ ->
                callback(false)
            }
        )
    }

    /**
     * The callback only ever receives true. Each failure starts another attempt after two seconds
     * with the same arguments, and there is no limit on the number of attempts.
     */
    fun docSummaryByTemplate(fileId: Int, templateId: Int, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>()
        params["fileId"] = fileId
        params["templateId"] = templateId
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.docSummaryByTemplate(params)
            }, onSuccess = {
                callback(true)
            }, fail = { _, _ ->
                // Retry after a short delay until the summary request succeeds
                viewModelScope.launch {
                    delay(2 * 1000L)
                    docSummaryByTemplate(fileId, templateId, callback)
                }
            }
        )
    }

    fun docSummaryQry(
        fileId: Int,
        templateId: Int,
        callback: (Boolean, AudioSummaryEntity?) -> Unit
    ) {
        val params = hashMapOf<String, Any>()
        params["fileId"] = fileId
        params["templateId"] = templateId
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.docSummaryQry(params)
            }, onSuccess = {
                callback(true, it)
            }, fail = { _, _ ->
                callback(false, null)
            }
        )
    }

    /**
     * The callback gets null on failure, so the caller cannot tell a failure from a successful
     * response with no list.
     */
    fun docSummaryTemplateList(
        fileId: Int,
        callback: (List<AudioSummaryTemplateEntity>?) -> Unit
    ) {
        val params = hashMapOf<String, Any>()
        params["fileId"] = fileId
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.docSummaryTemplateList(params)
            }, onSuccess = {
                callback(it)
            }, fail = { _, _ ->
                callback(null)
            }
        )

    }

    fun docUpdate(fileId: Int, fileName: String, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>()
        params["fileId"] = fileId
        params["fileName"] = fileName
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.docUpdate(params)
            }, onSuccess = {
                callback(true)
            }, fail = { _, _ ->
                callback(false)
            }
        )
    }

    /**
     * The caller should check the Boolean rather than the string. A successful export with no body
     * and a failed one both deliver an empty string.
     */
    fun export(
        id: Int,
        templateId: Int,
        aiHjExportTypeEnum: AudioShareExportTypeEnum,
        callback: (Boolean, String) -> Unit
    ) {
        val params = hashMapOf<String, Any>()
        params["id"] = id
        params["templateId"] = templateId
        params["aiHjExportTypeEnum"] = aiHjExportTypeEnum
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.exportFileSummary(params)
            }, onSuccess = {
                callback(true, it ?: "")
            }, fail = { _, _ ->
                callback(false, "")
            }
        )
    }

    /**
     * Asks for the page after the last successful one, so repeated calls walk forward one page at
     * a time.
     */
    fun loadMore(callback: (Boolean, List<DocEntity>?) -> Unit) {
        getDocList(pageNum + 1, callback)
    }

    /**
     * A non-null response reaches the callback once, and polling does not repeat on success, so
     * the caller must call again to keep polling. A null success body ends the cycle without
     * calling back. A failure retries after three seconds with no limit on attempts.
     */
    fun polling(id: Int, templateId: Int, callback: (AudioDetailStateEntity) -> Unit) {
        val params = hashMapOf<String, Any>()
        params["id"] = id
        params["templateId"] = templateId
        loadHttp(
            scope = viewModelScope,
            doQuery = {
                kDocApi.docDetailPolling(params)
            }, onSuccess = {
                if (it != null) callback(it)
            }, fail = { _, _ ->
                // Poll again after a delay when the request fails
                viewModelScope.launch {
                    delay(3 * 1000L)
                    polling(id, templateId, callback)
                }
            }
        )
    }

    /**
     * Restarts the list from page 1. On success pageNum is set back to 1, so later loadMore calls
     * continue from page 2.
     */
    fun refreshDocList(callback: (Boolean, List<DocEntity>?) -> Unit) {
        getDocList(1, callback)
    }

}
