/*
 * Serializable record of an extension id and a time; the id defaults to zero.
 */
package com.solveza.meeting.ui.audio

import java.io.Serializable

data class AsrExtendMarkerModel(val extendId: Int = 0, val time: Long) : Serializable
