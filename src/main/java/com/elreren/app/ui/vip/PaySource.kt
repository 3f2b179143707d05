/*
 * Defines an enum with two constants, index and person.
 */
package com.elreren.app.ui.vip

enum class PaySource {
    index,
    person
}
