/*
 * Reports a successful image deletion onward through the fragment's onAudioDetailCallback; a
 * failed deletion does nothing.
 */
package com.elreren.app.ui.detail.transfer

internal class PreviewImageDeleteCallback(
    private val fragment: AudioTransferFragment
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            fragment.onAudioDetailCallback.onAudioImageDelete()
        }
    }
}
