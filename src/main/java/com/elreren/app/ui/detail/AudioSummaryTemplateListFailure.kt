/*
 * Turns a code-and-message failure handler into the shared callback: it ignores both strings and
 * reports false with no list.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioSummaryTemplateEntity

internal class AudioSummaryTemplateListFailure(
    private val callback: (Boolean, List<AudioSummaryTemplateEntity>?) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, null)
    }
}
