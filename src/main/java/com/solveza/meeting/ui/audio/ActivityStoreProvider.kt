/*
 * Returns the activity's ViewModelStore on each call, so ViewModels looked up through it are
 * scoped to that activity.
 */
package com.solveza.meeting.ui.audio

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
