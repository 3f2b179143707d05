/*
 * Carries a recording's transcription and summary states with their estimated remaining times.
 */
package com.elreren.app.http.entity

class AudioDetailStateEntity {
    var id:Int = 0
    var state:String = ""
    var summaryState:String = ""
    var stateRemainingTime = 0 //转译剩余时间预估
    var summaryStateTime = 0 //总结时间预估
}
