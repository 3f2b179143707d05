/*
 * Serializable record of an image attached to a recording at a time point.
 */
package com.elreren.app.ui.audio

import java.io.Serializable

data class AudioRecordExtendImgModel(val extendId: Int = 0, // 拓展ID
                                     val time: Long, // 标签时间点
                                     val imgUrl: String // 图片地址
) : Serializable
