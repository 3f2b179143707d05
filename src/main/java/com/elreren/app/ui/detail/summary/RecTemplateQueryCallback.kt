/*
 * Applies the result of the template query: it stores the summary on the fragment, renders the UI
 * for its state, then updates the animation view. A failed or null response changes nothing.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.http.entity.AudioSummaryEntity

/**
 * recTemplateQry 请求 listener
 */
class RecTemplateQueryCallback(
    private val fragment: AudioSummaryFragment
) : (Boolean, AudioSummaryEntity?) -> Unit {

    override fun invoke(success: Boolean, response: AudioSummaryEntity?) {
        if (success && response != null) {

            fragment.summaryEntity = response
            // Every state is rendered; "success" also injects the markdown, with null text treated
            // as empty, and "process" starts polling for the summary to finish.
            if (response.summaryState == "success") {
                // 已完成智能总结
                fragment.renderUIBySummaryState(response.summaryState)

                // 注入 markdown
                fragment.injectMarkdownContent(response.summaryText ?: "")
            } else if (response.summaryState == "process") {
                // 正在总结中
                fragment.renderUIBySummaryState(response.summaryState)
                // 开始轮询 查询「总结中」状态
                fragment.startPolling()
            } else {
                fragment.renderUIBySummaryState(response.summaryState)
            }

            // 未完成总结时，更新底层动画
            if (response.summaryState != "success") {
                // Transcription in progress takes precedence over summary in progress, so only one
                // animation step is shown.
                if (fragment.detailEntity.state == "process") { // 正在转写中
                    fragment.showZxProcess()
                    fragment.bindingOrNull?.audioSummaryAnimateView?.showZxLastStep()
                } else if (response.summaryState == "process") { // 正在总结中
                    fragment.showSummaryProcess()
                    fragment.bindingOrNull?.audioSummaryAnimateView?.showSummaryLastStep()
                }
            }
        }
    }
}
