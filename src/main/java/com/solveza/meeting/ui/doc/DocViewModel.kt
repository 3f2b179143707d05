/*
 * Wraps the document API calls for a screen: each public method builds a parameter map or a
 * multipart body, runs it through viewModelScope.loadHttp, and reports the outcome through a
 * callback. Paged listing shares pageNum and isRequesting between refreshDocList and loadMore. As
 * a result, only one list request runs at a time, and the stored page moves forward only after a
 * successful response. Summary generation and status polling resend themselves after a delay when
 * they fail, so their callbacks fire only after a successful response.
 */
package com.solveza.meeting.ui.doc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solveza.meeting.ext.getDefaultCurrentDate1
import com.solveza.meeting.http.entity.AudioDetailStateEntity
import com.solveza.meeting.http.entity.AudioSummaryEntity
import com.solveza.meeting.http.entity.AudioSummaryTemplateEntity
import com.solveza.meeting.http.entity.DocEntity
import com.solveza.meeting.http.entity.DocUploadEntity
import com.solveza.meeting.http.kDocApi
import com.solveza.meeting.http.loadHttp
import com.solveza.meeting.ui.detail.AudioShareExportTypeEnum
import com.solveza.meeting.ui.import_.ImportDocumentData
import com.solveza.meeting.utils.LogUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File
import java.util.Date

class DocViewModel : ViewModel() {

    companion object {
        /**
         * Number of items requested per page in every list call.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * Last page that loaded successfully, starting at 1; loadMore asks for the page after it.
     */
    private var pageNum = 1
    /**
     * Set while a list request is in flight, so a second list call made during that time returns
     * at once.
     */
    private var isRequesting = false

    fun refreshDocList(callback: (Boolean, MutableList<DocEntity>?) -> Unit) {
        // Always asks for page 1. On success pageNum resets to 1, so after pages 1 and 2 have
        // loaded, a refresh followed by loadMore requests page 2 again rather than page 3.
        getDocList(1) { ok, list ->
            callback(ok, list)
        }
    }

    fun loadMore(callback: (Boolean, MutableList<DocEntity>?) -> Unit) {
        // With pageNum at 2 this requests page 3. If that fails, pageNum stays at 2, so the next
        // call retries page 3.
        getDocList(pageNum + 1) { ok, list ->
            callback(ok, list)
        }
    }

    private fun getDocList(pageNum: Int, callback: (Boolean, MutableList<DocEntity>?) -> Unit) {
        // This early return skips the callback entirely, so a caller whose call is dropped never
        // hears back.
        if (isRequesting) return
        isRequesting = true
        viewModelScope.loadHttp({ kDocApi.docList(HashMap<String, Any>().also {
            it["pageNum"] = pageNum
            it["pageSize"] = PAGE_SIZE
        }) }, {
            isRequesting = false
            // The field is updated only here, after success; the parameter shadows it, which is
            // why this. is needed.
            this.pageNum = pageNum
            callback(true, it?.list)
        }, { _, _ ->
            isRequesting = false
            callback(false, null)
        })
    }

    fun createDoc(title: String, content: String, callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp({
            kDocApi.createDoc(HashMap<String, Any>().also {
                it["title"] = title
                it["content"] = content
            })
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    fun upload(documentData: ImportDocumentData, callback: (Boolean, DocUploadEntity?) -> Unit) {
        val file = File(documentData.absolutePath)
        // The file part streams from documentData.absolutePath and is sent under the on-disk file
        // name. The fileParam JSON carries documentData.name, which can differ from it, plus a
        // creation timestamp.
        val fileRequestBody = file.asRequestBody()
        val fileParamJson = JSONObject()
        fileParamJson.put("fileName", documentData.name)
        fileParamJson.put(
            "originalCreatedOn", Date().getDefaultCurrentDate1()
        )
        val fileParam = fileParamJson.toString()
        LogUtils.i("fileParamJson", fileParam)
        val multipart = MultipartBody.Builder();
        // Form type makes the body multipart/form-data, with one "file" part and one "fileParam"
        // text part.
        multipart.setType(MultipartBody.FORM);
        multipart.addFormDataPart("file", file.name, fileRequestBody);
        multipart.addFormDataPart("fileParam", fileParam);
        val parts = multipart.build();
        viewModelScope.loadHttp({
            kDocApi.docUpload(
                parts
            )
        }, {
            callback(true, it)
        }, { _, _ ->
            callback(false, null)
        })
    }

    /**
     * 删除文件
     */
    fun docDelete(id: Int, callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp({
            kDocApi.docDelete(HashMap<String, Any>().also {
                it["fileId"] = id
            })
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /**
     * 文件修改名称
     */
    fun docUpdate(id: Int, fileName: String, callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp({
            kDocApi.docUpdate(HashMap<String, Any>().also {
                it["fileId"] = id
                it["fileName"] = fileName
            })
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }

    /**
     * 获取总结智能体列表
     */
    fun docSummaryTemplateList(id: Int, callback: (MutableList<AudioSummaryTemplateEntity>?) -> Unit) {
        viewModelScope.loadHttp({
            kDocApi.docSummaryTemplateList(HashMap<String, Any>().also {
                it["fileId"] = id
            })
        }, {
            callback(it)
        }, { _, _ ->
            callback(null)
        })
    }

    /**
     * 文件生成纪要
     */
    fun docSummaryByTemplate(id: Int, templateId: Int, callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp({
            kDocApi.docSummaryByTemplate(HashMap<String, Any>().also {
                it["fileId"] = id
                it["templateId"] = templateId
            })
        }, {
            callback(true)
        }, { _, _ ->
            //再次请求
            viewModelScope.launch {
                // On failure this waits 2 seconds and resends the same request with the same
                // callback, with no retry limit. The callback therefore only ever receives true.
                delay(2000)
                docSummaryByTemplate(id, templateId, callback)
            }
        })
    }

    /**
     * 文件查询纪要
     */
    fun docSummaryQry(id: Int, templateId: Int, callback: (Boolean, AudioSummaryEntity?) -> Unit) {
        viewModelScope.loadHttp({
            kDocApi.docSummaryQry(HashMap<String, Any>().also {
                it["fileId"] = id
                it["templateId"] = templateId
            })
        }, {
            callback(true, it)
        }, { _, _ ->
            callback(false, null)
        })
    }

    /**
     * 文件导出
     */
    fun export(docId: Int, templateId: Int, aiHjExportTypeEnum: AudioShareExportTypeEnum, callback: (Boolean, String) -> Unit) {
        viewModelScope.loadHttp({
            kDocApi.exportFileSummary(HashMap<String, Any>().also {
                it["id"] = docId
                it["templateId"] = templateId
                it["aiHjExportTypeEnum"] = aiHjExportTypeEnum
            })
        }, {
            // A null payload becomes an empty string, so callers get "" both for a null success
            // and for a failure and must check the flag.
            callback(true, it ?: "")
        }, { _, _ ->
            callback(false, "")
        })
    }

    /**
     * 文件状态轮询
     */
    fun polling(id: Int, templateId: Int, callback: (AudioDetailStateEntity) -> Unit) {
        viewModelScope.loadHttp({
            kDocApi.docDetailPolling(HashMap<String, Any>().also {
                it["id"] = id
                it["templateId"] = templateId
            })
        }, { it ->
            if (it != null) {
                // A successful response with a null body neither calls back nor schedules another
                // poll, so polling stops there.
                callback(it)
            }
        }, { _, _ ->
            //再次请求
            viewModelScope.launch {
                // Failed polls repeat every 3 seconds until one succeeds. They run in
                // viewModelScope, so they stop when the ViewModel is cleared.
                delay(3000)
                polling(id, templateId, callback)
            }
        })
    }

}
