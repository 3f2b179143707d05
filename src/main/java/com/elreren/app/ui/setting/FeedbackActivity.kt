/*
 * A toolbar screen that takes free text from an input field and passes it to the shared settings
 * view model when the submit button's single-click listener fires. It shows a toast and finishes
 * the activity only from the view model's success callback.
 */
package com.elreren.app.ui.setting

import androidx.activity.viewModels

import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityFeedbackBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.Toasty

class FeedbackActivity : TCToolbarActivity<ActivityFeedbackBinding>() {

    private val viewModel: SettingViewModel by viewModels()

    override fun getPageName(): String = "意见反馈页面"

    override fun getToolbarTitle(): String = "意见反馈"

    override fun inflateViewBinding(): ActivityFeedbackBinding =
        ActivityFeedbackBinding.inflate(layoutInflater)

    override fun init() {
        setBackgroundResource(R.drawable.abc_bg_activity_top2)
        viewBinding.buttonSubmit.setOnSingleClickListener { performSubmit() }
    }

    private fun performSubmit() {
        val content = viewBinding.editContent.text.toString()
        // Only a completely empty string is rejected; whitespace-only text still goes to the view
        // model unchanged.
        if (content.isEmpty()) {
            Toasty.show("请输入")
            return
        }

        // This lambda runs only if submitFeedback invokes it; until then the screen stays open
        // with the typed text intact.
        viewModel.submitFeedback(content) {
            Toasty.show("反馈成功，我们将尽快处理")
            finish()
        }
    }
}
