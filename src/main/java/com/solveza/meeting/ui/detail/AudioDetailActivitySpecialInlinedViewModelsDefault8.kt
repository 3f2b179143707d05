/*
 * Gives the activity's view-model store, which holds view models across configuration changes.
 */
package com.solveza.meeting.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class AudioDetailActivitySpecialInlinedViewModelsDefault8(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
