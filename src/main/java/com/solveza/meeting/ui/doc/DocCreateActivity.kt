/*
 * Screen for writing a new document's title and body and submitting them. The on-screen back
 * button and the system back action both open a confirmation dialog before closing. Submitting
 * checks both fields, shows a loading indicator while DocViewModel creates the document, and on
 * success posts EVENT_DOC_LIST_REFRESH on the default EventBus, then closes.
 */
package com.solveza.meeting.ui.doc

import androidx.activity.viewModels

import com.elreren.app.databinding.ActivityDocCreateBinding
import com.solveza.meeting.EVENT_DOC_LIST_REFRESH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.utils.KeyboardUtils
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.Toasty

import org.greenrobot.eventbus.EventBus

class DocCreateActivity : TCBaseActivity<ActivityDocCreateBinding>() {

    override fun getPageName() = "会议纪要创建文档页面"

    override fun inflateViewBinding() = ActivityDocCreateBinding.inflate(layoutInflater)

    private val docViewModel by viewModels<DocViewModel>()

    override fun init() {
        with(viewBinding) {
            backButton.setOnSingleClickListener { confirmFinish() }
            btnCreate.setOnSingleClickListener { createDoc() }
            editContent.requestFocus()
            // The keyboard is shown 200 ms after focus is requested, not immediately.
            editContent.postDelayed({
                KeyboardUtils.showSoftKeyboard(this@DocCreateActivity, editContent)
            }, 200)
        }
    }

    /**
     * System back skips the default close and goes through the same dialog.
     */
    override fun onBackPressed() = confirmFinish()

    private fun confirmFinish() {
        CustomDialog(this).setDialogTitle("提示")
            .setDialogMessage("退出编辑将丢失未保存内容，\n确定要退出吗？")
            .setConfirmButton {
                it.dismiss()
                finish()
            }.show()
    }

    private fun createDoc() {
        val title = viewBinding.editTitle.text.toString()
        val content = viewBinding.editContent.text.toString()
        // Only empty text is rejected, so a title of just spaces passes.
        if (title.isEmpty()) {
            Toasty.show("请输入标题")
            return
        }
        if (content.isEmpty()) {
            Toasty.show("请输入内容")
            return
        }
        showLoading()
        docViewModel.createDoc(title, content) {
            dismissLoading()
            // On false, the loading indicator is dismissed but the screen stays open and no
            // message is shown here.
            if (it) {
                EventBus.getDefault().post(MessageEvent(EVENT_DOC_LIST_REFRESH))
                Toasty.show("创建文档成功")
                finish()
            }
        }
    }
}
