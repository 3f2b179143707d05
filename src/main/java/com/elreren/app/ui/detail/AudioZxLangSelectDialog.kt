/*
 * Shows a bottom-anchored dialog that lists language entries in a three-column grid and reports
 * the tapped entry to the caller. The constructor fills the adapter and hands it the preselected
 * entry to mark. Taps go from the adapter's onItemClick to onLanguageClick. Tapping a language
 * does not close the dialog; only the close icon dismisses it here.
 */
package com.elreren.app.ui.detail

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.elreren.app.R
import com.elreren.app.SCREEN_HEIGHT
import com.elreren.app.databinding.DialogZxLanguageSelectBinding
import com.elreren.app.dp2px
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioZxLanguageEntity
import com.elreren.app.view.GridSpacingItemDecoration

class AudioZxLangSelectDialog(
    context: Context,
    selectLanguageEntity: AudioZxLanguageEntity?,
    languageList: List<AudioZxLanguageEntity>
) : Dialog(context) {

    private val viewBinding = DialogZxLanguageSelectBinding.inflate(layoutInflater)
    private val listAdapter = AudioZxLangSelectListAdapter()

    /**
     * The caller assigns this after construction. It is read through a safe call at tap time, so
     * taps do nothing while it is null.
     */
    var onLanguageClick: ((AudioZxLanguageEntity) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.run {
            // Bottom sheet spanning the full width and 3/5 of the screen height
            attributes.gravity = Gravity.BOTTOM
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // The multiplication happens first so integer division keeps the fraction: a 2000 px
            // screen gives 2000 * 3 / 5 = 1200 px.
            attributes.height = SCREEN_HEIGHT * 3 / 5
            setAttributes(attributes)
            // 设置Dialog 进场和出场动画
            attributes.windowAnimations = R.style.BottomDialog
            // 设置window背景
            setBackgroundDrawable(ColorDrawable())
        }
        // The span count 3 here must match the span count passed to the spacing decoration below,
        // or the gaps will not line up with the columns.
        viewBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        viewBinding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, dp2px(6f), false))

        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        listAdapter.setItems(languageList)
        viewBinding.recyclerView.adapter = listAdapter
        // A null value leaves every cell unmarked.
        listAdapter.selectLang = selectLanguageEntity
        listAdapter.onItemClick = { data, _ ->
            onLanguageClick?.invoke(data)
        }
    }

}
