package com.elreren.app.http.entity

/**
 * Pages of VipOrderEntity items; pageNum is the page this one is.
 */
class VipOrderPageEntity : BasePageEntity<VipOrderEntity>() {
    var pageNum = 1
}
