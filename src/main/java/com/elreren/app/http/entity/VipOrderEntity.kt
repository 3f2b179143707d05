/*
 * Carries one order's product, timing, state and paid amount, with string fields defaulting to
 * empty.
 */
package com.elreren.app.http.entity

data class VipOrderEntity(
    var productId: String? = "",
    var type: String? = "",
    var title: String? = "",
    var createdOn: String? = "",
    var startTime: String? = "",
    var endTime: String? = "",
    var remark: String? = "",
    var state: String? = "",
    var payAmount: Float = 0f,
    var expireTime: String? = "",
    var isDd:Boolean = false
) {

    // 是否是试用
    fun isTrail(): Boolean {
        // Exact, case-sensitive match, so a null or empty type is not a trial.
        return type == "trial_period"
    }

}
