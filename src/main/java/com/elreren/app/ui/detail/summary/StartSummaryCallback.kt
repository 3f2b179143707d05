/*
 * Handles the result of the start-summary request. It always hides loading first; on success it
 * clears the old entity, shows progress and begins polling, otherwise it shows a retry toast.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.view.Toasty

internal class StartSummaryCallback(private val fragment: AudioSummaryFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.dismissLoading()
        if (success) {
            fragment.summaryEntity = null  // 清空旧数据
            fragment.showSummaryProcess(true)
            fragment.startPolling()
        } else {
            Toasty.show("操作失败，请重试~")
        }
    }
}
