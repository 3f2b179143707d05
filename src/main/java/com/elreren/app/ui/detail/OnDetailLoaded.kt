/*
 * Applies a loaded audio detail to the activity. A meeting-V2 record rebuilds the pager. Any other
 * record is pushed into the existing fragments and starts the summary, and a three-page pager
 * loses its first page before the tabs are reset.
 */
package com.elreren.app.ui.detail

import androidx.lifecycle.lifecycleScope
import com.elreren.app.http.entity.AudioDetailEntity
import kotlinx.coroutines.launch

internal fun AudioDetailV2Activity.onDetailLoaded(success: Boolean, entity: AudioDetailEntity) {
        if (!success) return

        viewBinding.tvAudioName.text = entity.recordingName
        detailEntity = entity

        val isMeetingV2 = entity.isMeetingV2()

        if (isMeetingV2) {
            setupViewPager(true)
        } else {
            // 非会议V2：更新三个Fragment的数据并启动自动总结
            previewFragment?.updateDetailEntity(entity)
            transferFragment?.updateDetailEntity(entity)
            summaryFragment?.updateDetailEntity(entity)

            summaryFragment?.autoSummary()

            // After the removal the count is 2, so later loads skip this branch unless the pager
            // is rebuilt.
            if (fragmentAdapter?.itemCount == 3) {
                // 删除第一个 Tab
                fragmentAdapter?.removePosition(0)
                // Dropping the reference keeps later loads away from the removed fragment.
                previewFragment = null
                // 延迟切换到 "AI 总结" Tab
                lifecycleScope.launch {
                    showTabsAfter200()
                }
            }
        }
    }
