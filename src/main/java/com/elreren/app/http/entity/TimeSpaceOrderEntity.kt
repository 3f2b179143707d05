/*
 * Plain order record: product name, paid amount, creation time, and start and end times, all
 * defaulted.
 */
package com.elreren.app.http.entity

data class TimeSpaceOrderEntity (
    var productName: String="",
    var payAmount: Float=0.0f,
    var createdOn: String="",
    var startTime: String="",
    var endTime: String="",
)
