/*
 * Applies audio detail fetched during a translation query: on success the entity replaces both the
 * fragment's copy and the adapter's copy; on failure nothing changes.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.http.entity.AudioDetailEntity

internal class QryTranslateEntityCallback(
    private val fragment: AudioTransferFragment
): (Boolean, AudioDetailEntity) -> Unit {
    override fun invoke(success: Boolean, entity: AudioDetailEntity) {
        if (success) {
            fragment.detailEntity = entity
            fragment.transferAdapter.detailEntity = entity
        }
    }
}
