/*
 * Carries an image URL and a state, both nullable and empty by default.
 */
package com.elreren.app.http.entity

data class DisabilityQryEntity(
    // 图片url
    var imageUrl: String? = "",
    // 状态
    var state: String? = "",
)
