/*
 * Data class pairing a label with a scene string, compared by both.
 */
package com.solveza.meeting.http.entity

data class AudioZxSceneEntity(var label: String, var scene: String)
