/*
 * Screen for writing a new document from a title and a body. init wires the back and create
 * buttons, focuses the body field and shows the keyboard after a short delay. Leaving, by the back
 * button or system back, always goes through a confirmation dialog. createDoc checks both fields,
 * shows loading and asks the view model to create the document. On success it posts a list-refresh
 * event on the default EventBus and then closes.
 */
package com.elreren.app.ui.doc

import androidx.activity.viewModels
import com.elreren.app.EVENT_DOC_LIST_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityDocCreateBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import org.greenrobot.eventbus.EventBus

/**
 * 创建文档页面。
 */
class DocCreateActivity : TCBaseActivity<ActivityDocCreateBinding>() {

    private val docViewModel: DocViewModel by viewModels()

    override fun inflateViewBinding() = ActivityDocCreateBinding.inflate(layoutInflater)

    override fun getPageName() = "会议纪要创建文档页面"

    override fun init() {
        viewBinding.backButton.setOnSingleClickListener { confirmFinish() }
        viewBinding.btnCreate.setOnSingleClickListener { createDoc() }

        // 延迟弹出软键盘
        viewBinding.editContent.requestFocus()
        // The 200 ms delay lets the focus request take effect before the keyboard is asked for.
        viewBinding.editContent.postDelayed({
            KeyboardUtils.showSoftKeyboard(this, viewBinding.editContent)
        }, 200)
    }

    /**
     * System back is routed through the same confirmation, so the page is not closed at once.
     */
    override fun onBackPressed() {
        confirmFinish()
    }

    private fun confirmFinish() {
        CustomDialog(this)
            .setDialogTitle("提示")
            .setDialogMessage("退出编辑将丢失未保存内容，\n确定要退出吗？")
            .setConfirmButton { it.dismiss(); finish() }
            .show()
    }

    private fun createDoc() {
        val title = viewBinding.editTitle.text.toString()
        val content = viewBinding.editContent.text.toString()

        // Only empty strings are rejected, so a title made only of spaces still passes.
        if (title.isEmpty()) {
            Toasty.show("请输入标题")
            return
        }
        if (content.isEmpty()) {
            Toasty.show("请输入内容")
            return
        }

        showLoading()
        docViewModel.createDoc(title, content) { success ->
            dismissLoading()
            // On failure the loading is dismissed and the page stays open with its text; no
            // message is shown here.
            if (success) {
                EventBus.getDefault().post(MessageEvent(EVENT_DOC_LIST_REFRESH))
                Toasty.show("创建文档成功")
                finish()
            }
        }
    }
}
