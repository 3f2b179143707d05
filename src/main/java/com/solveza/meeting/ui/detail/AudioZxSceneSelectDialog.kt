/*
 * Bottom dialog that lists transcription scenes in a three-column grid and reports taps through
 * onSceneClick. The scene list and the starting selection go to the adapter before the first
 * layout, so the mark appears without a refresh call. Tapping only fires the callback. Dismissing
 * the dialog or changing the mark is up to the caller.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.elreren.app.R
import com.elreren.app.databinding.DialogZxSceneSelectBinding
import com.solveza.meeting.SCREEN_HEIGHT
import com.solveza.meeting.dp2px
import com.solveza.meeting.http.entity.AudioZxSceneEntity
import com.solveza.meeting.view.BaseBottomDialog
import com.solveza.meeting.view.GridSpacingItemDecoration

/**
 * 智能转录 - 场景选择弹窗
 */
class AudioZxSceneSelectDialog(
    context: Context,
    selectSceneEntity: AudioZxSceneEntity?,
    sceneList: List<AudioZxSceneEntity>
) :
    BaseBottomDialog(context) {
    private val viewBinding = DialogZxSceneSelectBinding.inflate(layoutInflater)

    private val listAdapter = AudioZxSceneSelectListAdapter()

    var onSceneClick: ((AudioZxSceneEntity) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.apply {
            val lp = this.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // The height is three fifths of SCREEN_HEIGHT, multiplied before the integer division:
            // 2400 gives 1440.
            lp.height = SCREEN_HEIGHT * 3 / 5
            this.attributes = lp
            this.attributes.windowAnimations = R.style.BottomDialog // 添加动画
            // A ColorDrawable with no color set is transparent, replacing the window's default
            // background.
            setBackgroundDrawable(ColorDrawable()) // 去除边框
        }

        // RECYCLERVIEW
        viewBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 3)
            val padding = dp2px(6.0f)
            // The first argument, 3, has to equal the span count of the GridLayoutManager above.
            addItemDecoration(GridSpacingItemDecoration(3, padding, false))
        }
        listAdapter.setItems(sceneList)
        viewBinding.recyclerView.adapter = listAdapter
        // Only stores the scene; it shows correctly because no row has been bound yet.
        listAdapter.setSelectScene(selectSceneEntity)

        listAdapter.setOnItemClick { entity, _ ->
            onSceneClick?.invoke(entity)
        }
    }
}
