/*
 * Serializable record of a marker placed at a recording time point; its note may be null.
 */
package com.elreren.app.ui.audio

import java.io.Serializable

data class AudioRecordExtendMarkerModel(val extendId: Int = 0, // 拓展ID
                                        val time: Long, // 标签时间点
                                        val note: String? // 标签名
) : Serializable
