/*
 * Suspend wrapper that calls audioUpdate on kAudioApi with the params given at construction.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.kAudioApi

internal class UpdateAudioRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke() = kAudioApi.audioUpdate(params)
}
