/*
 * Holds the name, size, path, MIME type and URI of one import file.
 */
package com.elreren.app.ui.importv3

import android.net.Uri

data class ImportDocumentData(
    val name: String,
    val size: Long,
    val createTime: String,
    val absolutePath: String,
    val mimeType: String,
    val uri: Uri,
)
