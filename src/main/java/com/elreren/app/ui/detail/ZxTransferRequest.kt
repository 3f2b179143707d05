/*
 * Suspend wrapper that calls zxTransfer with the stored params when invoked as request().
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.kAudioDetailApi

internal class ZxTransferRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke() = kAudioDetailApi.zxTransfer(params)
}
