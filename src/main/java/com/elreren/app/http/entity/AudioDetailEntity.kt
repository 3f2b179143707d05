/*
 * Holds one recording's detail and turns its respText JSON into a parsed AudioDetailZXEntity.
 * convertOriginalZXEntity returns the parse as it is, while convertZXEntity also runs
 * transformZXEntity and then spreads the recording's linked images over the resulting sentences by
 * time. assignImagesToSentences changes the imgList of the sentence objects themselves, so the
 * change shows through resultDetail. Any exception during parsing is printed and gives a null
 * result.
 */
package com.elreren.app.http.entity

import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel
import com.elreren.app.ui.audio.AudioRecordType
import com.google.gson.Gson

import java.io.Serializable

class AudioDetailEntity: Serializable {
    var audioDuration: Long = 0
    var id: Int = 0
    var originalText: String? = null
    var respText: String? = null
    var hjVersion:String ?=null
    var isSummary: Int = 0
    var resume: String? = null
    var originalCreatedOn: String? = ""
    var originalCreatedOnStr = ""
    var recordingName = ""
    var playType: String ?= null
    var imgList:List<String>? = null
    var recordingUrl: String ?= ""
    var isTranslate: String? = null
    var translateFrom: String? = null
    var translateTo: String? = null
    var isZx:Int = 0 //是否动态填充
    var entrance:String? = null //区分是否是极简模式
    var showTime: Boolean = false //播放页是否展示计时器
    var originalAudioDuration: Long = 0 //记录录音总时长(单位毫秒)
    var state:String = "" //转译状态
    var summaryState:String= "" //总结状态
    var recordingNo:String?=null
    var keyWord:String? =null //线索模式的列表跳转依据关键词快速检索
    var hjType = ""
    var tempContent: String? = ""
    var tempNoteContent: String? = ""
    var tempEngineModelType: String? = ""
    var tempFilePath = ""
    var tempIsTranslate: Boolean = false
    var tempIsUpdateName = false
    var tempUserId = 0
    var aiHjRecordImgReqList:List<AudioRecordExtendImgModel>? = null //录音关联的图片列表
    var aiHjRecordMarkReqList:List<AudioRecordExtendMarkerModel>? = null //录音关联的标记列表

    /**
     * 解析原始内容体
     */
    fun convertOriginalZXEntity():AudioDetailZXEntity?{
        // Parses respText with no transform and no image matching.
        val content = respText
        val gson = Gson()
        try {
            return gson.fromJson(content, AudioDetailZXEntity::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解析原始内容体
     */
    fun convertZXEntity():AudioDetailZXEntity?{
        val content = respText
        val gson = Gson()
        try {
            val audioDetailEntity = gson.fromJson(content, AudioDetailZXEntity::class.java)
            // Gson returns null for a null or empty respText, which falls through to the null
            // return.
            if(audioDetailEntity != null){
                val zxEntity = audioDetailEntity.transformZXEntity()
                val imgList = aiHjRecordImgReqList

                // Images are attached only when both the image list and the sentence list exist.
                if(imgList != null && zxEntity?.resultDetail != null){
                    val resultList = zxEntity.resultDetail
                    assignImagesToSentences(resultList, imgList)
                }
                return zxEntity
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }


    fun isMeetingV2():Boolean{
        // A null entrance is compared as an empty string, so a missing value never throws.
        return (entrance ?: "") == AudioRecordType.meetingRecorderV2.value()
    }


    private fun assignImagesToSentences(zxEntity: List<AudioDetailSentenceEntity>, imgList: List<AudioRecordExtendImgModel>): List<AudioDetailSentenceEntity> {
        if (zxEntity.isEmpty() || imgList.isEmpty()) {
            return zxEntity
        }

        // Both lists are sorted so that one forward pass can pair them; sortedBy makes new lists
        // but keeps the same sentence objects.
        val sortedImgList = imgList.sortedBy { it.time }
        val sortedSentences = zxEntity.sortedBy { it.startTime }

        var sentenceIndex = 0
        sortedImgList.forEach { img ->
            val imgTime = img.time

            // Moves past every sentence that starts at or before the image time; because the
            // images are sorted, the index never goes back.
            while (sentenceIndex < sortedSentences.size && imgTime >= sortedSentences[sentenceIndex].startTime) {
                sentenceIndex++
            }

            // Example: with sentence starts 0, 5000 and 9000 and an image at 6000, the index stops
            // at 2, so the image goes to the sentence starting at 5000; an image earlier than the
            // first start goes to sentence 0.
            val targetIndex = if (sentenceIndex > 0) sentenceIndex - 1 else 0
            val targetSentence = sortedSentences[targetIndex]
            // Builds a new list with the image appended rather than changing the old list.
            targetSentence.imgList = targetSentence.imgList + img
        }

        return sortedSentences
    }

}
