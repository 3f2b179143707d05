/*
 * Callback through which an implementer receives a changed AudioDetailEntity.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioDetailEntity

/**
 * 音频详情变化监听器
 */
interface OnAudioDetailChangeListener {
    fun onAudioDetailChange(detailEntity: AudioDetailEntity)
}
