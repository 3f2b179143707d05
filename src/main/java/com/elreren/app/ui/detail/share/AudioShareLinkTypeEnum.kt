/*
 * Lists the kinds of content an audio share link can point to.
 */
package com.elreren.app.ui.detail.share

enum class AudioShareLinkTypeEnum {
    transfer, summary, file
}
