/*
 * Carries an elapsed recording time in seconds from updateRecordingTime to the service.
 */
package com.elreren.app.ui.audio.service

data class UpdateTimeEvent(val seconds: Int)
