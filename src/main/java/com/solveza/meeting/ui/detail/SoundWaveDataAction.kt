/*
 * Stateless callback that passes each amplitude reading to DetailSoundWaveManager.addData.
 */
package com.solveza.meeting.ui.detail

internal object SoundWaveDataAction : (Int) -> Unit {
    override fun invoke(maxAmplitude: Int) {
        DetailSoundWaveManager.addData(maxAmplitude)
    }
}
