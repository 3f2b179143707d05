/*
 * Feedback page with one text box and a submit button whose text is sent through
 * SettingViewModel.submitFeedback. The binding is built by hand with null-checked view lookups,
 * init hooks up the button, and the page closes only when the view model invokes the success
 * callback.
 */
package com.solveza.meeting.ui.setting

import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.elreren.app.R
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.Toasty
import a5.ViewBindings
import m2.ActivityFeedbackBinding

/**
 * 意见反馈页面
 * 文本输入 + 提交
 */
class FeedbackActivity : TCToolbarActivity<ActivityFeedbackBinding>() {

    private val viewModel: SettingViewModel by viewModels()

    override val pageName get() = "意见反馈页面"
    override val toolbarTitle get() = "意见反馈"

    override fun inflateViewBinding(): ActivityFeedbackBinding {
        val view = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        // id tracks the view being looked up, so the exception names whichever is missing first,
        // button_submit or edit_content.
        var id = R.id.button_submit
        val buttonSubmit = ViewBindings.findChildViewById<TextView>(view, id)
        if (buttonSubmit != null) {
            id = R.id.edit_content
            val editContent = ViewBindings.findChildViewById<EditText>(view, id)
            if (editContent != null) {
                // Root must be a ConstraintLayout or this cast throws ClassCastException.
                return ActivityFeedbackBinding(view as ConstraintLayout, buttonSubmit, editContent)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        setBackgroundResource(R.drawable.abc_bg_activity_top2)
        viewBinding.buttonSubmit.setOnSingleClickListener { performSubmit() }
    }

    private fun performSubmit() {
        val content = viewBinding.editContent.text.toString()
        // Only an empty string is rejected; whitespace-only input such as "   " passes this check
        // and is submitted.
        if (content.isEmpty()) {
            Toasty.show("请输入")
            return
        }
        // The callback's argument is ignored; the toast and finish happen only when the view model
        // calls it, so otherwise the page stays open with the text intact.
        viewModel.submitFeedback(content) { _ ->
            Toasty.show("反馈成功，我们将尽快处理")
            finish()
        }
    }
}
