/*
 * Backs an audio-recording detail screen. Each network method builds a HashMap of request
 * parameters, runs the matching kAudioDetailApi or kAudioApi call through viewModelScope.loadHttp,
 * and reports the outcome to a caller-supplied callback, usually a Boolean plus a result or an
 * empty default. Only the detail fetch and the polling call keep state: one flag each that drops a
 * repeated call while the previous request is unfinished. searchKeyword and
 * convertToSpeakerRegData make no request; they work on an AudioDetailZXEntity already loaded
 * through qryRespText.
 */
package com.elreren.app.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.kAudioDetailApi
import com.elreren.app.http.loadHttp
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailSearchResultEntity
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.entity.AudioDetailZXEntity
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.http.entity.AudioZxSceneEntity
import com.elreren.app.ui.detail.share.AudioShareExportTypeEnum
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType
import com.elreren.app.ui.detail.share.AudioShareLinkTypeEnum
import com.elreren.app.ui.detail.speaker.AudioSpeakerRegData
import com.google.gson.JsonArray

class AudioDetailViewModel: ViewModel() {

    /**
     * Set before the detail request starts and cleared in both the success and the failure
     * handler, so a repeated getAudioDetail is dropped only while a request is outstanding.
     */
    private var isFetchDetail = false// 是否正在获取音频详情
    /**
     * Works like isFetchDetail, but for polling, and is independent of it, so a poll and a detail
     * fetch can run at the same time.
     */
    private var isPolling = false// 轮询

    /**
     * 获取音频详情
     * */
    fun getAudioDetail(id: Int, callback: (Boolean, AudioDetailEntity)->Unit) {
        // A dropped call never invokes its callback, so callers cannot count on one callback per
        // call.
        if (isFetchDetail) {
            return
        }
        isFetchDetail = true
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp({kAudioDetailApi.audioDetail(map)}, {
            isFetchDetail = false
            // The flag is cleared before the null check; a null success payload therefore invokes
            // no callback at all, but the next call is still accepted.
            it?.let {
                callback.invoke(true, it)
            }
        }, { _, _ ->
            isFetchDetail = false
            // Failure hands over a freshly built empty entity so the callback parameter can stay
            // non-null.
            callback.invoke(false, AudioDetailEntity())
        })
    }

    /**
     * 音频详情内容 轮询
     * */
    fun polling(id: Int, callback: (Boolean, AudioDetailStateEntity)->Unit) {
        if (isPolling) {
            return
        }
        isPolling = true
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp({kAudioDetailApi.audioDetailPolling(map)}, {
            isPolling = false
            // As in getAudioDetail, a null payload clears the flag but skips the callback.
            it?.let {
                callback.invoke(true, it)
            }
        }, { _, _ ->
            isPolling = false
            callback.invoke(false, AudioDetailStateEntity())
        })
    }

    /**
     * zx版本 音频详情内容 点击详情展开 触发 按关联转写类型区分语音内容
     * */
    fun qryRespText(id: Int, callback: (Boolean, AudioDetailZXEntity)->Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp({kAudioDetailApi.qryRespText(map)}, {
            // Unlike the detail fetch, a null payload still reports true, with an empty
            // AudioDetailZXEntity instead of a converted result.
            callback.invoke(true, it?.convertZXEntity() ?: AudioDetailZXEntity())
        }, {_,_->
            callback.invoke(false, AudioDetailZXEntity())
        })
    }

    /**
    * 获取音频AI录音概要
    * */
    fun recordQryContent(id: Int, callback: (Boolean, String)->Unit) {
        val map = HashMap<String, Any>()
        // This endpoint takes the recording id under the key recordingId rather than id.
        map["recordingId"] = id
        viewModelScope.loadHttp({kAudioApi.recordQryContent(map)}, {
            callback.invoke(true, it?.content.orEmpty())
        }, {_,_->
            callback.invoke(false, "")
        }, false)
    }

    /**
     * 音频概要模板列表
     * */
    fun audioSummaryTemplateList(id: Int, callback: (Boolean, List<AudioSummaryTemplateEntity>)->Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = id
        // Sent as the integer 1, not a Boolean.
        map["isAll"] = 1//是否返回全部
        viewModelScope.loadHttp({kAudioDetailApi.audioSummaryTemplateList(map)}, {
            callback.invoke(true, it.orEmpty())
        }, {_,_->
            callback.invoke(false, listOf())
        })
    }

    /**
     * 删除一文多档
     * */
    fun deleteExtend(id: Int, callback: (Boolean)->Unit) {
        val map = HashMap<String, Any>()
        map["extendId"] = id
        viewModelScope.loadHttp({kAudioDetailApi.delExtend(map)}, {
            callback.invoke(true)
        }, {_,_->
            callback.invoke(false)
        })
    }

    /**
     * 上传解析文本
     * */
    fun updateDetail(id: Int, reqList: JsonArray, callback: (Boolean)->Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = id
        map["reqList"] = reqList
        viewModelScope.loadHttp({kAudioDetailApi.updateDetail(map)}, {
            callback.invoke(true)
        }, {_,_->
            callback.invoke(false)
        })
    }

    /**
     * 修改音频名称
     * */
    fun updateAudio(id: Int, recordingName: String, callback: (Boolean)->Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["recordingName"] = recordingName
        viewModelScope.loadHttp({kAudioApi.audioUpdate(map)}, {
            callback.invoke(true)
        }, {_,_->
            callback.invoke(false)
        })
    }

    /**
     * 再次中心转写(重新总结)
     * */
    fun retryZX(id: Int, callback: (Boolean)->Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        viewModelScope.loadHttp({kAudioDetailApi.audioRepeatZx(map)}, {
            callback.invoke(true)
        }, {_,_->
            callback.invoke(false)
        })
    }

    /**
     * 中心转写
     * */
    fun zxTransfer(id: Int, translateFrom: String?, engineModelType: String?, scene: String?, autoRename: Int? = null, callback: (Boolean, String, String)->Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        // A null or empty language falls back to "zh"; for example, "" sends "zh", while "en" is
        // sent unchanged.
        if (translateFrom?.isNotEmpty() == true) {
            map["translateFrom"] = translateFrom
        } else {
            map["translateFrom"] = "zh"
        }
        // When engineModelType is null or empty, the key is left out of the request entirely
        // rather than sent empty.
        if (engineModelType?.isNotEmpty() == true) {
            map["engineModelType"] = engineModelType
        }
        // Only null falls back to "general"; an empty string is sent as it is, unlike
        // translateFrom.
        map["scene"] = scene ?: "general"
        // autoRename is added only when the caller passes a value, so the default null keeps it
        // out of the request.
        autoRename?.let {
            map["autoRename"] = it
        }

        // Success passes two empty strings; failure forwards the code and message from loadHttp,
        // so the caller can show the server's reason.
        viewModelScope.loadHttp({kAudioDetailApi.zxTransfer(map)}, {
            callback.invoke(true, "", "")
        }, {code, msg->
            callback.invoke(false, code, msg)
        }, false)
    }

    /**
     * 异步翻译
     * */
    fun transAsync(id: Int, translateFrom: String, translateTo: String, callback: (Boolean, String)->Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = id
        map["translateFrom"] = translateFrom
        map["translateTo"] = translateTo
        map["type"] = "translate"
        viewModelScope.loadHttp({kAudioDetailApi.transAsync(map)}, {
            callback.invoke(true, it.orEmpty())
        }, {_,_->
            callback.invoke(false, "")
        })
    }

    /**
     * 查询翻译
     * */
    fun transQry(taskId: String, callback: (Boolean)->Unit) {
        val map = HashMap<String, Any>()
        map["taskId"] = taskId
        viewModelScope.loadHttp({kAudioDetailApi.transQry(map)}, {
            // Reports true only when the returned state is exactly "success"; any other state, a
            // null body and a request failure all give false, so this callback cannot tell a
            // pending task from a failed one.
            callback.invoke(it?.state == "success")
        }, {_,_->
            callback.invoke(false)
        })
    }

    /**
     * 关闭翻译
     * */
    fun closeTranslate(id: Int, callback: (Boolean)->Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        // The flag goes out as the string "0", not as a number.
        map["isTranslate"] = "0"
        viewModelScope.loadHttp({kAudioDetailApi.recordingUpdate(map)}, {
            callback.invoke(true)
        }, {_, _->
            callback.invoke(false)
        })
    }

    /**
     * 生成短链
     * */
    fun shortLinkGen(prepareUrl: String, callback: (Boolean, String)->Unit) {
        val map = HashMap<String, Any>()
        map["prepareUrl"] = prepareUrl
        viewModelScope.loadHttp({kAudioDetailApi.shortLinkGen(map)}, {
            callback.invoke(true, it.orEmpty())
        }, {_,_->
            callback.invoke(false, "")
        })
    }

    /**
     * 分享导出
     * */
    fun export(id: Int, aiHjExportTypeEnum: AudioShareExportTypeEnum, aiHjExportSelEnum: ArrayList<String>, callback: (Boolean, String)->Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        // The enum is sent by its constant name.
        map["aiHjExportTypeEnum"] = aiHjExportTypeEnum.name
        // The selection list goes into the map as the list object itself.
        map["aiHjExportSelEnum"] = aiHjExportSelEnum

        viewModelScope.loadHttp({kAudioDetailApi.exportRecord(map)}, {
            callback.invoke(true, it.orEmpty())
        }, {_,_->
            callback.invoke(false, "")
        })
    }

    /**
     * 生成分享链接
     * */
    fun generateShareLink(id: Int, recordingNo: String, aiRecordingShareTypeEnum: AudioShareLinkTypeEnum, shareEndEnum: AudioShareLinkExpiredType, shareNo: Long, callback: (Boolean)->Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = id
        map["recordingNo"] = recordingNo
        // Both enums are sent by their constant names.
        map["aiRecordingShareTypeEnum"] = aiRecordingShareTypeEnum.name
        map["shareEndEnum"] = shareEndEnum.name
        map["shareNo"] = shareNo
        viewModelScope.loadHttp({kAudioDetailApi.shareAdd(map)}, {
            callback.invoke(true)
        }, {_,_->
            callback.invoke(false)
        })
    }

    /**
     * 定制化场景列表
     * */
    fun getSceneList(callback: (Boolean, List<AudioZxSceneEntity>)->Unit) {
        val map = HashMap<String, Any>()
        viewModelScope.loadHttp({kAudioDetailApi.scenceList(map)}, {
            callback.invoke(true, it.orEmpty())
        }, {_,_->
            callback.invoke(false, listOf())
        }, false)
    }

    /**
     * 搜索结果匹配
     * @param keyword 搜索关键词
     * @param zxEntity 要匹配的详情数据
     * @result 返回搜索详细结果 每条记录的哪里开始 出现了几次
     * */
    fun searchKeyword(keyword: String, zxEntity: AudioDetailZXEntity): List<AudioDetailSearchResultEntity> {
        val content = zxEntity.resultDetail
        val result = arrayListOf<AudioDetailSearchResultEntity>()
        // Besides the shortcut, this check prevents a hang: with an empty keyword, indexOf would
        // keep returning lastMatchEnd, and lastMatchEnd would never advance, so the loop below
        // would not end.
        if (keyword.isEmpty()) {
            return result
        }
        // 是否包含字符 忽略大小写
        var index = 0
        // index counts every sentence in resultDetail, including those with no match, so it equals
        // the sentence's position in the list.
        content.forEach { entity ->
            val text = entity.getSentenceContent()
            var lastMatchEnd = 0
            // The third argument makes the search ignore case, so "AI" also matches "ai".
            var ret = text.indexOf(keyword, lastMatchEnd, true)
            while (ret != -1) {
                // Each hit stores the keyword, its start offset, its exclusive end offset, the
                // sentence index and the sentence entity.
                result.add(AudioDetailSearchResultEntity(
                    keyword,
                    ret,
                    ret + keyword.length,
                    index,
                    entity
                ))
                // The search resumes at the end of the previous match, so overlapping matches are
                // not counted: "aa" in "aaaa" yields ranges 0 to 2 and 2 to 4.
                lastMatchEnd = ret + keyword.length
                ret = text.indexOf(keyword, lastMatchEnd, true)
            }
            index++
        }
        return result
    }

    /**
     * 确认声纹(添加声纹)
     * */
    fun addSpeaker(reqList: List<AudioSpeakerRegData>, callback: (Boolean)->Unit) {
        val map = HashMap<String, Any>()
        map["reqList"] = reqList
        viewModelScope.loadHttp({kAudioApi.addSpeaker(map)}, {
            callback.invoke(true)
        }, {_,_->
            callback.invoke(false)
        })
    }

    /**
     * 将语音内容转化为声纹注册数据
     * */
    fun convertToSpeakerRegData(_recordingId: Int, audioDetailZXEntity: AudioDetailZXEntity): ArrayList<AudioSpeakerRegData> {
        val regData = ArrayList<AudioSpeakerRegData>()
        // Records the speakerIds already emitted, so only the first sentence seen for each speaker
        // produces an entry.
        val dataSet = mutableSetOf<Int>()
        audioDetailZXEntity.resultDetail.forEach { ele ->
            if (!dataSet.contains(ele.speakerId)) {
                regData.add(
                    AudioSpeakerRegData().apply {
                        this.recordingId = _recordingId
                        this.speakerId = ele.speakerId
                        // A null speakerName becomes an empty string.
                        this.userName = ele.speakerName ?: ""
                        // The start time comes from that speaker's first sentence in list order;
                        // for sentences by speakers 1, 2 and 1, two entries result, and speaker 1
                        // gets the first sentence's start time.
                        this.startMs = ele.startTime.toLong()
                    }
                )
                dataSet.add(ele.speakerId)
            }
        }
        return regData
    }
}
