/*
 * Singleton holding the current recognition session: open and rename flags, recording type,
 * language, record name, creation time, and image and marker lists, shared by every caller.
 */
package com.elreren.app.ui.audio

import com.elreren.app.ui.audio.language.AsrLangData
import com.elreren.app.ui.audio.language.COMMON_LANGUAGE_LIST

object ASRStateManager {
    private var isAsrOpen = false
    private var isUpdateName = false
    /**
     * Stays multi until setRecordType changes it.
     */
    private var recordType = AsrRecordType.multi
    /**
     * 识别语言
     */
    var asrLanguage: AsrLangData = COMMON_LANGUAGE_LIST[0]
    var recordName: String = ""

    var originalCreatedOn: String = ""

    var imgList = ArrayList<AsrExtendImgModel>()
    var markerList = ArrayList<AsrExtendMarkerModel>()

    /**
     * Empties the lists in place, so other holders see the change; flags, type and language are
     * kept.
     */
    fun clear() {
        recordName = ""
        originalCreatedOn = ""
        imgList.clear()
        markerList.clear()
    }

    fun isAsrOpen() = isAsrOpen

    fun setAsrOpen(isAsrOpen: Boolean) {
        this.isAsrOpen = isAsrOpen
    }

    fun isUpdateName() = isUpdateName

    fun setUpdateName(isUpdateName: Boolean) {
        this.isUpdateName = isUpdateName
    }

    fun getRecordType(): AsrRecordType = recordType

    fun setRecordType(recordType: AsrRecordType) {
        this.recordType = recordType
    }
}
