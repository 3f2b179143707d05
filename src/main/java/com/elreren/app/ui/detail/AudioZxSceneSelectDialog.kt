/*
 * Shows a bottom-anchored dialog that lists scene entries in a three-column grid and passes the
 * tapped scene to the caller. The constructor loads sceneList into the adapter and gives it the
 * preselected scene to mark. The adapter's onItemClick forwards to onSceneClick. A scene tap
 * leaves the dialog open; only the close icon dismisses it here.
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
import com.elreren.app.databinding.DialogZxSceneSelectBinding
import com.elreren.app.dp2px
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioZxSceneEntity
import com.elreren.app.view.GridSpacingItemDecoration

class AudioZxSceneSelectDialog(
    context: Context,
    selectSceneEntity: AudioZxSceneEntity?,
    sceneList: List<AudioZxSceneEntity>
) : Dialog(context) {

    private val viewBinding = DialogZxSceneSelectBinding.inflate(layoutInflater)
    private val listAdapter = AudioZxSceneSelectListAdapter()

    /**
     * The caller sets this after construction. It is invoked through a safe call, so taps are
     * ignored while it is null.
     */
    var onSceneClick: ((AudioZxSceneEntity) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.run {
            // Bottom sheet spanning the full width and 3/5 of the screen height
            attributes.gravity = Gravity.BOTTOM
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // The multiplication happens before the division so integer math does not truncate: a
            // 1600 px screen yields 1600 * 3 / 5 = 960 px.
            attributes.height = SCREEN_HEIGHT * 3 / 5
            setAttributes(attributes)
            // 设置Dialog 进场和出场动画
            attributes.windowAnimations = R.style.BottomDialog
            // 设置window背景
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        viewBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // Keep the span count 3 in step with the GridLayoutManager above so the spacing matches
        // the columns.
        viewBinding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, dp2px(6f), false))

        listAdapter.setItems(sceneList)
        viewBinding.recyclerView.adapter = listAdapter
        // Passing null leaves no scene marked.
        listAdapter.selectScene = selectSceneEntity
        listAdapter.onItemClick = { data, _ ->
            onSceneClick?.invoke(data)
        }
    }

}
