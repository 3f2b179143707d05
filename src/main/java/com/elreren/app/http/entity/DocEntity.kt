/*
 * Mutable document record whose name and creation time default to empty, optional fields to null,
 * and id to 0.
 */
package com.elreren.app.http.entity

class DocEntity {
    //文件名称
    var fileName: String = ""

    //创建时间
    var originalCreatedOn: String = ""
    var fileType: String? = null
    var fileUrl: String? = null
    var fileSource: String? =
        null //文件来源
    var id = 0
    var summaryState: String? = null //健康总结状态
}
