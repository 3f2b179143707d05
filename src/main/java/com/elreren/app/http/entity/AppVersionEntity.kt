/*
 * Carries app version details; every field is nullable but starts non-null, so null appears only
 * if assigned later.
 */
package com.elreren.app.http.entity

class AppVersionEntity {
    var currentTime: String? = ""
    var isForce: String? = ""
    var isTip: Boolean? = false
    var lastViewTime: String? = ""
    var systemVersion: String? = ""
    var updateContent: String? = ""
}
