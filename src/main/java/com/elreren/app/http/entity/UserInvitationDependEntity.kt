/*
 * Wraps a nullable list of users returned for invitation records.
 */
package com.elreren.app.http.entity

import androidx.annotation.Keep

@Keep
class UserInvitationDependEntity {
    var aiUserInvitationDependRecordRespList:MutableList<UserEntity>? = null
}
