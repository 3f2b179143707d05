/*
 * Five string constants for audio state values; no enum type restricts them.
 */
package com.elreren.app.http.entity

object AudioState {
    const val no="no"
    const val waitzx="waitzx"
    const val process="process"
    const val fail="fail"
    const val success="success"

}
