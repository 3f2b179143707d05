/*
 * Receives audio detail fetched after translation closes; on success it stores the entity on the
 * fragment and its transfer adapter together, and it ignores failures.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.http.entity.AudioDetailEntity

internal class CloseTranslateDetailCallback(
    private val fragment: AudioTransferFragment
) : (Boolean, AudioDetailEntity) -> Unit {
    override fun invoke(success: Boolean, entity: AudioDetailEntity) {
        if (success) {
            fragment.detailEntity = entity
            fragment.transferAdapter.detailEntity = entity
        }
    }
}
