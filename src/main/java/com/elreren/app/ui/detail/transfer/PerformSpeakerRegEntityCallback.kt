/*
 * Takes the audio detail reloaded after a speaker change and, on success, stores it on both the
 * fragment and its transfer adapter; failures leave both unchanged.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.http.entity.AudioDetailEntity

internal class PerformSpeakerRegEntityCallback(
    private val fragment: AudioTransferFragment
) : (Boolean, AudioDetailEntity) -> Unit {
    override fun invoke(success: Boolean, entity: AudioDetailEntity) {
        if (success) {
            fragment.detailEntity = entity
            fragment.transferAdapter.detailEntity = entity
        }
    }
}
