/*
 * Backs a recording detail screen: it fetches the recording detail, parses its transcription JSON
 * into sentences, and attaches images to those sentences by timestamp. The parsed entity then
 * feeds two local helpers, the speaker list for voiceprint registration and case-insensitive
 * keyword search. Every network method follows one pattern: build a HashMap request, hand it to
 * loadHttp on viewModelScope, and report the outcome through the caller's callback. The class
 * holds no state of its own, so callers must keep the parsed entity between calls; polling is the
 * one method that calls itself again.
 */
package com.solveza.meeting.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solveza.meeting.http.kAudioApi
import com.solveza.meeting.http.kAudioDetailApi
import com.solveza.meeting.http.loadHttp
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.http.entity.AudioDetailSearchResultEntity
import com.solveza.meeting.http.entity.AudioDetailSentenceEntity
import com.solveza.meeting.http.entity.AudioDetailStateEntity
import com.solveza.meeting.http.entity.AudioDetailZXEntity
import com.solveza.meeting.http.entity.AudioZxSceneEntity
import com.solveza.meeting.ui.audio.AsrExtendImgModel
import com.solveza.meeting.ui.detail.view.AudioSpeakerRegData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioDetailViewModel : ViewModel() {

    /**
     *  详情
     */
    fun audioDetail(id: Int, callback: (Boolean, AudioDetailEntity?) -> Unit) {
        val request = HashMap<String, Any?>().apply {
            put("id", id)
        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioDetailApi.audioDetail(request) },
            onSuccess = { result ->
                callback(true, result)
            },
            onError = { code, msg ->
                callback(false, null)
            }
        )
    }

    /**
     * 转写数据转换
     */
    fun convertZXEntity(detailEntity: AudioDetailEntity): AudioDetailZXEntity? {
        // The transcription arrives as a JSON string inside the detail, not as typed fields, so it
        // is parsed here by hand.
        val json = detailEntity.respText
        val gson = Gson()
        try {
            // Any exception from parsing, from transformZXEntity or from image assignment lands in
            // the catch below, and the method then returns null instead of a partial entity.
            val entity = gson.fromJson(
                json,
                AudioDetailZXEntity::class.java
            ).transformZXEntity()
            // The sorted list that assignImagesToSentences returns is discarded. The images still
            // reach entity because imgList is reassigned on the same sentence objects that
            // resultDetail holds.
            if (detailEntity.aiHjRecordImgReqList != null) {
                assignImagesToSentences(entity.resultDetail, detailEntity.aiHjRecordImgReqList!!)
            }
            return entity
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 转换为声纹注册数据，每个说话人只取第一次出现的句子
     */
    fun convertToSpeakerRegData(
        _recordingId: Int,
        audioDetailZXEntity: AudioDetailZXEntity,
    ): ArrayList<AudioSpeakerRegData> {
        val list = ArrayList<AudioSpeakerRegData>()
        // Keys may be null, so all sentences without a speakerId count as one speaker. For
        // speakers A, B, A the result has two entries, and A's startMs comes from its first
        // sentence in list order.
        val speakerIds = mutableSetOf<Any?>()
        for (entity in audioDetailZXEntity.resultDetail) {
            if (!speakerIds.contains(entity.speakerId)) {
                val data = AudioSpeakerRegData()
                data.recordingId = _recordingId
                data.speakerId = entity.speakerId
                // A missing speaker name is sent as an empty string.
                data.userName = entity.speakerName ?: ""
                data.startMs = entity.startTime
                list.add(data)
                speakerIds.add(entity.speakerId)
            }
        }
        return list
    }

    private fun assignImagesToSentences(
        sentences: List<AudioDetailSentenceEntity>,
        images: List<AsrExtendImgModel>,
    ): List<AudioDetailSentenceEntity> {
        // If there are no sentences or no images, the input is returned unchanged and nothing is
        // assigned.
        if (sentences.isEmpty() || images.isEmpty()) {
            return sentences
        }

        // 对两个列表进行排序以优化匹配
        val sortedImages = images.sortedBy { it.time }
        val sortedSentences = sentences.sortedBy { it.startTime }

        // Both lists are sorted, so sentenceIndex is never reset between images and a single
        // forward pass matches them all.
        var sentenceIndex = 0
        for (image in sortedImages) {
            // 找到最合适的句子
            while (sentenceIndex < sortedSentences.size &&
                image.time >= sortedSentences[sentenceIndex].startTime) {
                // This advances past every sentence that starts at or before the image time. For
                // sentence starts 0, 5000 and 9000 and an image at 6000, the index stops at 2.
                sentenceIndex++
            }

            // 调整索引以指向正确的句子
            val targetIndex = if (sentenceIndex > 0) sentenceIndex - 1 else 0
            // The list is rebuilt with the image appended and then reassigned, so earlier images
            // on the same sentence are kept.
            sortedSentences[targetIndex].imgList = sortedSentences[targetIndex].imgList + image
        }
        return sortedSentences
    }

    /**
     * 更新录音名称
     */
    fun updateAudio(id: Int, recordingName: String, callback: (Boolean) -> Unit) {
        val request = HashMap<String, Any?>().apply {
            put("id", id)
            put("recordingName", recordingName)
        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioApi.audioUpdate(request) },
            onSuccess = { result ->
                callback(true)
            },
            onError = { code, msg ->
                callback(false)
            }
        )
    }

    /**
     * 轮询状态，失败后 3 秒重试
     */
    fun polling(id: Int, callback: (AudioDetailStateEntity) -> Unit) {
        val request = HashMap<String, Any?>().apply {
            put("id", id)
        }
        loadHttp(
            scope = viewModelScope,
            api = {
                kAudioDetailApi.audioDetailPolling(request)
            },
            onSuccess = { result ->
                result?.let {
                    // A successful response with a null result calls nothing back and does not
                    // poll again. A successful poll is also not repeated, so the caller must call
                    // polling again to keep watching.
                    callback(it)
                }
            },
            onError = { code, msg ->
                viewModelScope.launch {
                    delay(3000)
                    polling(id, callback)
                }
            }
        )
    }

    /**
     * 重试转写
     */
    fun retryZX(id: Int, callback: (Boolean) -> Unit) {
        val request = HashMap<String, Any?>().apply {
            put("id", id)
        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioDetailApi.audioRepeatZx(request) },
            onSuccess = { result ->
                callback(true)
            },
            onError = { code, msg ->
                callback(false)
            }
        )
    }

    /**
     * 添加声纹
     */
    fun addSpeaker(reqList: List<AudioSpeakerRegData>, callback: (Boolean) -> Unit) {
        val request = HashMap<String, Any?>().apply {
            // The whole registration list goes in one request under a single key.
            put("reqList", reqList)
        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioApi.addSpeaker(request) },
            onSuccess = { result ->
                callback(true)
            },
            onError = { code, msg ->
                callback(false)
            }
        )
    }

    /**
     * 删除扩展内容
     */
    fun deleteExtend(extendId: Int, callback: (Boolean) -> Unit) {
        val request = HashMap<String, Any?>().apply {
            put("extendId", extendId)
        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioDetailApi.delExtend(request) },
            onSuccess = { result ->
                callback(true)
            },
            onError = { code, msg ->
                callback(false)
            }
        )
    }

    /**
     * 搜索
     * 需要过滤大小写
     */
    fun searchKeyword(
        keyword: String,
        zxEntity: AudioDetailZXEntity,
    ): List<AudioDetailSearchResultEntity> {
        val list = zxEntity.resultDetail
        val results = mutableListOf<AudioDetailSearchResultEntity>()
        // Without this check an empty keyword would match at every index without moving startIndex
        // forward, and the loop below would never end.
        if (keyword.isEmpty()) {
            return results
        }
        var parIndex = 0
        for (par in list) {
            // 找到后继续从找到的位置 + 关键词的长度开始找，防止重复且无限循环
            var startIndex = 0
            while (true) {
                // The third argument turns on ignoreCase, which gives the case-insensitive search
                // the method comment asks for.
                val index = par.sentenceContent.indexOf(keyword, startIndex, true)
                if (index == -1) {
                    break
                }
                // startIndex becomes the exclusive end of the match, so matches never overlap.
                // Searching for "aa" in "aaaa" finds positions 0 and 2 only.
                startIndex = index + keyword.length
                // 存储：关键词，关键词在字符串中的起止下标，句子在序列中的下标，句子
                results.add(
                    AudioDetailSearchResultEntity(
                        keyword,
                        index,
                        startIndex,
                        parIndex,
                        par
                    )
                )
            }
            // parIndex counts every sentence, matched or not, so it always equals the sentence's
            // position in resultDetail.
            parIndex++
        }
        return results
    }

    /**
     *  分享
     */
    fun generateShareLink(
        recordingId: Int,
        recordingNo: String,
        aiRecordingShareTypeEnum: AudioShareLinkTypeEnum,
        shareEndEnum: AudioShareLinkExpiredType,
        shareNo: Long,
        callback: (Boolean) -> Unit,
    ) {
        val request = HashMap<String, Any?>().apply {
            put("recordingId", recordingId)
            put("recordingNo", recordingNo)
            // Both enums are sent by name as strings.
            put("aiRecordingShareTypeEnum", aiRecordingShareTypeEnum.name)
            put("shareEndEnum", shareEndEnum.name)
            put("shareNo", shareNo)
        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioDetailApi.shareAdd(request) },
            onSuccess = { result ->
                callback(true)
            },
            onError = { code, msg ->
                callback(false)
            }
        )
    }

    /**
     * 导出
     */
    fun export(
        id: Int,
        aiHjExportTypeEnum: AudioShareExportTypeEnum,
        aiHjExportSelEnum: ArrayList<String>,
        callback: (Boolean, String) -> Unit,
    ) {
        val request = HashMap<String, Any?>().apply {
            put("id", id)
            put("aiHjExportTypeEnum", aiHjExportTypeEnum.name)
            put("aiHjExportSelEnum", aiHjExportSelEnum)
        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioDetailApi.exportRecord(request) },
            onSuccess = { result ->
                callback(true, result ?: "")
            },
            onError = { code, msg ->
                callback(false, "")
            }
        )
    }

    /**
     * 转写场景列表
     */
    fun getSceneList(callback: (Boolean, List<AudioZxSceneEntity>) -> Unit) {
        // This request has no parameters and is sent as an empty map.
        val request = HashMap<String, Any?>().apply {

        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioDetailApi.scenceList(request) },
            onSuccess = { result ->
                result?.let {
                    callback(true, it)
                }
            },
            onError = { code, msg ->
                callback(false, arrayListOf())
            }
        )
    }

    /**
     * Starts a transfer for the recording using the source language and scene strings given. Only
     * success or failure reaches the callback, and any response body is ignored.
     */
    fun zxTransfer(id: Int, translateFrom: String, scene: String, callback: (Boolean) -> Unit) {
        val request = HashMap<String, Any?>().apply {
            put("id", id)
            put("translateFrom", translateFrom)
            put("scene", scene)
        }
        loadHttp(
            scope = viewModelScope,
            api = { kAudioDetailApi.zxTransfer(request) },
            onSuccess = { result ->
                callback(true)
            },
            onError = { code, msg ->
                callback(false)
            }
        )
    }
}
