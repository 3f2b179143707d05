/*
 * States of a share-link query. from returns the entry whose name matches the string exactly, case
 * included, or null when the string is null, blank or unmatched.
 */
package com.elreren.app.ui.importv3

enum class ShareLinkQryStateEnum {

    pending,
    processing,
    success,
    failure;

    companion object {
        fun from(value: String?): ShareLinkQryStateEnum? {
            if (value == null || value.isBlank()) {
                return null
            }
            return entries.firstOrNull { it.name == value }
        }
    }
}
