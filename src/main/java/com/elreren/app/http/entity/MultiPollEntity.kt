/*
 * Plain record of an id, a nullable file URL, a status and a dispose flag, all defaulted.
 */
package com.elreren.app.http.entity

data class MultiPollEntity(var id:Int=0,
    var totleFileUrl: String? ="",
    var status: String="",
    var isDispose: String="")
