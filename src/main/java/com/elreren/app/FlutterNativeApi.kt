/*
 * Holds two process-wide mutable slots: an event listener and a cookie map.
 */
package com.elreren.app

object FlutterNativeApi {
    var flutterNativeEventListener: FlutterNativeEventListener? = null
    var tocaCookies: Map<String, Any>? = null
}
