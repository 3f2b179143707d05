/*
 * A bottom-sheet dialog that lists summary templates in a two-column grid and reports the chosen
 * one. The constructor picks the initial selection, and each item click updates both the adapter
 * highlight and currentTemplate. Only the submit button passes currentTemplate to
 * onSelectTemplateClick before dismissing; closing by the icon reports nothing.
 */
package com.elreren.app.ui.detail.summary

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.elreren.app.R
import com.elreren.app.STATUS_BAR_HEIGHT
import com.elreren.app.SCREEN_HEIGHT
import com.elreren.app.TOOLBAR_HEIGHT
import com.elreren.app.databinding.BottomDialogAudioSummaryTemplateBinding
import com.elreren.app.ext.dp
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.view.GridSpacingItemDecoration

class AudioSummaryTemplateDialog(activity: Activity, templateList: List<AudioSummaryTemplateEntity>, templateId: Int) :
    Dialog(activity) {

    private val viewBinding = BottomDialogAudioSummaryTemplateBinding.inflate(layoutInflater)

    private val adapter = AudioSummaryTemplateAdapter(activity)

    /**
     * The caller sets this after construction; if it is left null, submitting just dismisses the
     * dialog.
     */
    var onSelectTemplateClick: ((AudioSummaryTemplateEntity) -> Unit)? = null

    private var currentTemplate: AudioSummaryTemplateEntity

    init {
        setContentView(viewBinding.root)
        window?.run {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height is the screen height minus the toolbar height plus the status bar height,
            // so the sheet stops short of the toolbar area.
            attributes.height = SCREEN_HEIGHT - TOOLBAR_HEIGHT + STATUS_BAR_HEIGHT
            attributes.windowAnimations = R.style.BottomDialog
            attributes?.dimAmount = 0.5f
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.ivClose.setOnSingleClickListener(DismissClickListener())

        // Falls back to the first template when no entry matches templateId. An empty templateList
        // makes first() throw NoSuchElementException.
        currentTemplate = templateList.firstOrNull { it.templateId == templateId } ?: templateList.first()
        adapter.selectTemplate = currentTemplate

        viewBinding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        viewBinding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, 8.dp, false))
        viewBinding.recyclerView.adapter = adapter
        adapter.items = templateList
        adapter.onItemClick = TemplateSelectListener()

        viewBinding.buttonSubmit.setOnSingleClickListener(SubmitClickListener())
    }


    /**
     * Keeps the adapter highlight and the value later submitted in step with each other.
     */
    private inner class TemplateSelectListener : (AudioSummaryTemplateEntity, Int) -> Unit {
        override fun invoke(templateData: AudioSummaryTemplateEntity, index: Int) {
            adapter.selectTemplate = templateData
            currentTemplate = templateData
        }
    }

    private inner class SubmitClickListener : (View) -> Unit {
        override fun invoke(view: View) {
            // The callback runs before dismiss(), so it receives currentTemplate while the dialog
            // is still showing.
            onSelectTemplateClick?.invoke(currentTemplate)
            dismiss()
        }
    }

    private inner class DismissClickListener : (View) -> Unit {
        override fun invoke(view: View) {
            dismiss()
        }
    }


}
