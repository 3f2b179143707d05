/*
 * Speaker row icon that switches between an idle look and a playing look. startAnim sets the
 * selected state, which drives the selector background, turns the wave bars blue and animates
 * them. stopAnim reverses all three.
 */
package com.elreren.app.ui.detail.speaker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.elreren.app.R
import com.elreren.app.view.VolumeWaveView

class AudioSpeakerRegIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val volumeView: VolumeWaveView

    /**
     * The layout must be inflated into this view before findViewById can locate the volume view.
     */
    init {
        // 加载布局
        View.inflate(context, R.layout.audio_speaker_reg_icon, this)

        // 设置 selector 背景
        setBackgroundResource(R.drawable.selector_bg_speaker_reg_icon)

        // 初始化 VolumeWaveView
        volumeView = findViewById(R.id.volume_view)
    }

    /**
     * 开启动画效果
     */
    fun startAnim() {
        isSelected = true
        volumeView.setBarColor(Color.parseColor("#2A62FF"))
        volumeView.setAnim(true)
    }

    /**
     * 关闭动画效果
     */
    fun stopAnim() {
        isSelected = false
        volumeView.setAnim(false)
        volumeView.setBarColor(Color.parseColor("#333333"))
    }
}
