/*
 * Handles a picked summary template: it shows the template's title, reports the choice to the
 * server and ignores the result, and with auto summary it either shows the template's finished
 * summary or starts summarising with it.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.http.entity.AudioSummaryTemplateEntity

/**
 * 切换模板
 *
 */
class ChangeTemplateCallback(
    private val fragment: AudioSummaryFragment, private val autoSummary: Boolean
) : (AudioSummaryTemplateEntity) -> Unit {

    override fun invoke(template: AudioSummaryTemplateEntity) {
        fragment.bindingOrNull?.audioSummaryNoView?.itcSummaryTemplate?.text = template.title ?: ""
        fragment.audioSummaryViewModel.recTemplateOpt(
            fragment.detailEntity.id,
            template.templateId,
            EmptyBooleanCallback
        )

        if (autoSummary) {
            // Only a "success" state has text to show; any other state, null included, starts a
            // new summary run for this template.
            if (template.summaryState == "success") {

                fragment.currentTemplateId = template.templateId
                fragment.renderUIBySummaryState("success")
                fragment.injectMarkdownContent(
                    template.summaryText
                )
            } else {
                fragment.startSummary(template.templateId)
            }
        }
    }
}
