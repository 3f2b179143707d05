/*
 * Specialises BasePageEntity to pages of TimeSpaceOrderEntity and adds no members.
 */
package com.elreren.app.http.entity

class TimeSpaceOrderPageEntity : BasePageEntity<TimeSpaceOrderEntity>() {
}
