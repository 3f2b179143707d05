/*
 * Hands out the activity's default ViewModelProvider.Factory, reading it from the activity on each
 * call rather than capturing it once.
 */
package com.solveza.meeting.ui.audio

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
