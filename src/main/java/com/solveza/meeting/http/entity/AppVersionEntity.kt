/*
 * Version-check data: the version text, a force flag stored as a string, a nullable tip flag,
 * times and update content.
 */
package com.solveza.meeting.http.entity

class AppVersionEntity {
    // 系统版本
    var systemVersion = ""

    // 是否强制更新
    var isForce = ""

    // 是否提示更新
    var isTip: Boolean? = false

    // 系统更新时间
    var currentTime = ""

    var lastViewTime = ""

    // 系统更新内容
    var updateContent = ""
}
