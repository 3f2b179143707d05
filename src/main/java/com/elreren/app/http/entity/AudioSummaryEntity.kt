/*
 * Mutable summary record with nullable text fields; isSummary is stored as an integer.
 */
package com.elreren.app.http.entity

class AudioSummaryEntity{

    var id=0
    var hjVersion:String?=null
    var recordingNo:String?=null
    var isSummary=0
    var summaryText:String?=null
    var summaryState=""
}
