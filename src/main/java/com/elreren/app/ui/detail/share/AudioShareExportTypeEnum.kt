/*
 * Export formats sent with the chosen options through onExportClick.
 */
package com.elreren.app.ui.detail.share

enum class AudioShareExportTypeEnum {
    txt, word
}
