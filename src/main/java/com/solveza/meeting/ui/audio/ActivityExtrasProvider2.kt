/*
 * Supplies the CreationExtras for an activity-scoped ViewModel lookup, using the caller's producer
 * when one is given and otherwise the activity's defaults.
 */
package com.solveza.meeting.ui.audio

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProvider2(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The fallback is chosen only when no producer was passed.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
