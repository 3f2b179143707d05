/*
 * Serializable record pairing an extension id and a time with an image URL.
 */
package com.solveza.meeting.ui.audio

import java.io.Serializable

data class AsrExtendImgModel(val extendId: Int = 0, val time: Long, val imgUrl: String) :
    Serializable
