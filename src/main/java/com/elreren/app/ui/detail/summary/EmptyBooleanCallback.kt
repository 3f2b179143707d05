/*
 * A Boolean callback that does nothing, for callers that ignore the result.
 */
package com.elreren.app.ui.detail.summary

val EmptyBooleanCallback = { _: Boolean -> }
