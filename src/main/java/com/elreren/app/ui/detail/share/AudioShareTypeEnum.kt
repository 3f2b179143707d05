/*
 * Lists the formats in which an audio item can be shared.
 */
package com.elreren.app.ui.detail.share

enum class AudioShareTypeEnum {
    link, word, txt, audio
}
