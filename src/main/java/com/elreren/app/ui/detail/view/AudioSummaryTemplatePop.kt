/*
 * Shows a popup listing summary templates above an anchor view; tapping a row passes that template
 * to templateClick and closes the popup. The constructor inflates the layout and sets up a
 * vertical RecyclerView with a one-pixel gray divider. It then loads the list into
 * AudioSummaryTemplateAdapter, routes the adapter's click into this popup and sets the popup's
 * size, focus and animation. The companion show() builds the popup, measures its content and
 * places it so its bottom sits 30 px above the anchor's top.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.databinding.PopupAudioTemplateBinding

class AudioSummaryTemplatePop(context : Context,list: List<AudioSummaryTemplateEntity>)
    : PopupWindow(context) {

    /**
     * Receives the chosen template; it runs before the popup dismisses itself, so callers must not
     * rely on the popup still showing.
     */
    var templateClick: ((AudioSummaryTemplateEntity) -> Unit)? = null

    private val adapter = AudioSummaryTemplateAdapter()

    private val viewBinding : PopupAudioTemplateBinding

    init {
        val fl = LayoutInflater.from(context).inflate(R.layout.popup_audio_template, null, false)
        val _recyclerView = fl.findViewById<RecyclerView>(R.id.recyclerView)
        // Fails early, naming the resource, if the inflated layout lacks the list, before binding
        // and setting contentView.
        if (_recyclerView == null) {
            val missingId = fl.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        viewBinding = PopupAudioTemplateBinding.bind(fl)
        contentView = fl
        _recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // ColorDrawable reports no intrinsic size, and DividerItemDecoration sizes the gap from
        // getIntrinsicHeight, so it is forced to 1 to get a one-pixel line.
        val dividerDrawable = object : ColorDrawable(Color.parseColor("#E0E0E0")) { override fun getIntrinsicHeight() = 1 }.apply { setBounds(0, 0, 0, 1) }
        val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(dividerDrawable) }
        _recyclerView.addItemDecoration(dividerDecoration)
        _recyclerView.adapter = adapter
        adapter.setItems(list)
        // Forwards the click to the outer callback first, then closes the popup.
        adapter.templateClick = {
            templateClick?.invoke(it)
            dismiss()
        }
        // 设置弹窗透明背景
        setBackgroundDrawable(null)
        // 设置弹窗大小
        setWidth(SCREEN_WIDTH * 85/100)
        // Width above is integer math, multiplied before dividing, so a SCREEN_WIDTH of 1080 gives
        // 91800 / 100 = 918; the height follows the list's content.
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 点击外部自动关闭
        isFocusable  = true
        setAnimationStyle(R.style.AudioTemplatePopupAnimation)
    }

    companion object {
        fun show(anchorView: View,list: List<AudioSummaryTemplateEntity>) : AudioSummaryTemplatePop {
            val context = anchorView.context
           val pop = AudioSummaryTemplatePop(context,list)
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            pop.contentView.apply {
                // Measures with no size limit so measuredHeight is known before the popup is
                // shown, since the y position depends on it.
                measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
            val popHeight = pop.contentView.measuredHeight
            // y is the anchor's screen top minus the popup height minus 30, e.g. an anchor at 1500
            // with a 600-tall popup puts it at 870.
            pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - popHeight - 30)
            return pop
        }
    }
}
