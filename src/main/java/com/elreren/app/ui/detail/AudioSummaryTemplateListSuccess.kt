/*
 * Turns a list result handler into the shared callback: it reports true and passes the list on as
 * is, even when it is null.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioSummaryTemplateEntity

internal class AudioSummaryTemplateListSuccess(
    private val callback: (Boolean, List<AudioSummaryTemplateEntity>?) -> Unit
) : (List<AudioSummaryTemplateEntity>?) -> Unit {
    override fun invoke(res: List<AudioSummaryTemplateEntity>?) {
        callback(true, res)
    }
}
