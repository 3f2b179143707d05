/*
 * Recording summary result. Its string fields are nullable, unlike the id and isSummary.
 */
package com.solveza.meeting.http.entity

class AudioSummaryEntity {
    var hjVersion: String? = null
    var id = 0

    var isSummary = 0

    var recordingNo: String? = null
    var summaryState: String? = null
    var summaryText: String? = null
}
