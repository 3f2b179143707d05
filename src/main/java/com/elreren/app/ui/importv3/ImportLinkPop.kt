/*
 * A popup that is sized from the screen width, drops below an anchor view with their right edges
 * lined up, and closes on any tap on its content.
 */
package com.elreren.app.ui.importv3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.PopupGuideImportLinkBinding
import com.elreren.app.ext.setOnSingleClickListener

class ImportLinkPop(context: Context) : PopupWindow(context) {

    private val viewBinding =
        PopupGuideImportLinkBinding.inflate(LayoutInflater.from(context))

    init {
        setBackgroundDrawable(null)
        contentView = viewBinding.root

        // Width scales the screen width by 230/375, e.g. 1080 px gives 662; height keeps a 0.2638
        // ratio of that, giving 174.
        width = SCREEN_WIDTH * 230 / 375
        height = (width * 0.2638f).toInt()

        viewBinding.root.setOnSingleClickListener {
            dismiss()
        }
    }

    fun show(anchorView: View) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = contentView.measuredWidth
        // A negative-leaning x offset of anchor width minus the measured content width lines up
        // the right edges.
        showAsDropDown(anchorView, anchorView.width - width, 0)
    }
}
