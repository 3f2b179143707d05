/*
 * Pairs a label with a scene string; both are required constructor values.
 */
package com.elreren.app.http.entity

data class AudioZxSceneEntity(
    var label: String,
    var scene: String,
){

}
