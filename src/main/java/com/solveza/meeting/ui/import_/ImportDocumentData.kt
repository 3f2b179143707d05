/*
 * Carries one importable document's display fields, file path, MIME type and content Uri.
 */
package com.solveza.meeting.ui.import_

import android.net.Uri

data class ImportDocumentData(
    val name: String,
    val size: Long,
    val createTime: String,
    val absolutePath: String,
    val mimeType: String,
    val uri: Uri
) {

}
