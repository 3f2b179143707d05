/*
 * Open generic page holder with page count, total and item list; the list stays null until set.
 */
package com.elreren.app.http.entity

open class BasePageEntity<T> {
    var pageCount = 0
    var list: List<T>? = null
    var total = 0
}
