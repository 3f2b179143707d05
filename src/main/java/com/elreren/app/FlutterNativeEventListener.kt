/*
 * Callback contract receiving a named event with a key-value parameter map.
 */
package com.elreren.app

interface FlutterNativeEventListener {
    fun onFlutterNativeEventListener(eventName: String, params: Map<String, Any>)
}
