/*
 * Pairs a numeric id, 0 by default, with a nullable file URL.
 */
package com.elreren.app.http.entity

class DocUploadEntity {
    var id = 0
    var fileUrl: String? = null
}
