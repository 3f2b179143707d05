/*
 * Returns the activity's own ViewModelStore on each call, so ViewModels live in that store.
 */
package com.elreren.app.ui.audio

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
