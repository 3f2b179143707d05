/*
 * A recording's processing state and summary state, each with a time counter.
 */
package com.solveza.meeting.http.entity

class AudioDetailStateEntity {
    var id = 0
    var state: String = ""
    var summaryState: String = ""
    var stateRemainingTime = 0
    var summaryStateTime = 0
}
