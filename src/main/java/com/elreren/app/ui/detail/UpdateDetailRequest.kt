/*
 * Suspend wrapper that calls updateDetail on kAudioDetailApi with the params given at
 * construction.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.kAudioDetailApi

internal class UpdateDetailRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke() = kAudioDetailApi.updateDetail(params)
}
