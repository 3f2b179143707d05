/*
 * Mutable document record; fileName and originalCreatedOn default to empty, id to zero, and the
 * other fields stay null until assigned.
 */
package com.solveza.meeting.http.entity

class DocEntity {
    var fileName: String = ""
    var fileSource: String? = null
    var fileType: String? = null
    var summaryState: String? = null
    var fileUrl: String? = null

    var originalCreatedOn: String = ""
    var id = 0
}
