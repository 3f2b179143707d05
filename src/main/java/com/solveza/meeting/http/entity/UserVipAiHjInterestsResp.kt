/*
 * Six Long counters for duration and space, each starting at zero; nothing here ties the remaining
 * values to total minus used.
 */
package com.solveza.meeting.http.entity

class UserVipAiHjInterestsResp {
    var remainingDuration: Long = 0

    var remainingSpace: Long = 0

    var duration: Long = 0

    var space: Long = 0

    var useDuration: Long = 0

    var useSpace: Long = 0
}
