/*
 * Waits 200 ms, then binds the tab strip to the pager with two titles and selects the second tab.
 */
package com.elreren.app.ui.detail

internal suspend fun AudioDetailV2Activity.showTabsAfter200() {
    kotlinx.coroutines.delay(200)
    viewBinding.tabLayout.setViewPager(
        viewBinding.viewPager2,
        arrayOf("\u7cbe\u51c6\u8f6c\u5199", "AI\u603b\u7ed3")
    )
    viewBinding.tabLayout.setCurrentTab(1, true)
}
