/*
 * Mutable holder for a file URL, null until set, and an id starting at zero.
 */
package com.solveza.meeting.http.entity

class DocUploadEntity {
    var fileUrl: String? = null
    var id = 0
}
