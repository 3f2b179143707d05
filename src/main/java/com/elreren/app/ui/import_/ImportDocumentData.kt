/*
 * Immutable record of one document file's name, size, date, path, type and URI.
 */
package com.elreren.app.ui.import_

import android.net.Uri

data class ImportDocumentData(
    val name: String,
    val size: Long,
    val createTime: String,
    val absolutePath: String,
    val mimeType: String,
    val uri: Uri
)
