/*
 * A singleton that turns each wave sample into a Float and adds it to DetailSoundWaveManager.
 */
package com.elreren.app.ui.detail

/**
 * 声波数据回调
 */
internal object SoundWaveDataListener : (Int) -> Unit {
    override fun invoke(value: Int) {
        DetailSoundWaveManager.addData(value.toFloat())
    }
}
