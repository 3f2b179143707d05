/*
 * Open generic page holder: an item list that stays null until set, plus a page count and a total.
 */
package com.solveza.meeting.http.entity

open class BasePageEntity<T> {

    var list: List<T>? = null
    var pageCount: Int = 0
    var total: Int = 0
}
