/*
 * Handles a poll result. On success it stores the entity, renders the success state, then injects
 * the summary text as markdown, using empty text when absent; failures do nothing here.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.http.entity.AudioSummaryEntity

internal class PollResultHandler(private val fragment: AudioSummaryFragment) : (Boolean, AudioSummaryEntity?) -> Unit {
    override fun invoke(success: Boolean, entity: AudioSummaryEntity?) {
        if (success) {
            fragment.summaryEntity = entity
            fragment.renderUIBySummaryState("success")
            fragment.injectMarkdownContent(entity?.summaryText ?: "")
        }
    }
}
