/*
 * Mutable user profile and subscription fields; only nickname and userKey are non-nullable, the
 * others may hold null, and aiHjInterestsResp starts null.
 */
package com.solveza.meeting.http.entity

class UserEntity {
    var nickname: String = ""
    var userId = 0
    var registerTime: String? = ""
    var userKey: String = ""
    var subscribeEndTime: String? = ""
    var subscribeStartTime: String? = ""
    var phone: String? = ""
    var subscribe: String? = ""
    var subscribeState: String? = ""
    var subscribeType: String? = ""
    var avatarUrl: String? = ""
    var aiHjInterestsResp: UserVipAiHjInterestsResp? = null
}
