/*
 * Serializable image entry with a time and URL; extendId defaults to 0.
 */
package com.elreren.app.ui.audio

import java.io.Serializable

data class AsrExtendImgModel(
    val extendId: Int = 0,
    val time: Long,
    val imgUrl: String,
): Serializable
