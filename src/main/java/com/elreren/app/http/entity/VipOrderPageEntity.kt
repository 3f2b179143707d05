package com.elreren.app.http.entity

/**
 * Pages of VipOrderEntity items; adds nothing beyond BasePageEntity.
 */
class VipOrderPageEntity : BasePageEntity<VipOrderEntity>() {
}
