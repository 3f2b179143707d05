/*
 * When the popup reports success, the activity's detail is reloaded through getDetail; on failure
 * nothing happens.
 */
package com.elreren.app.ui.detail

/**
 * Popup 结果回调 — 成功后刷新详情
 */
internal class PopupRefreshCallback(
    private val activity: AudioDetailActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.getDetail()
        }
    }
}
