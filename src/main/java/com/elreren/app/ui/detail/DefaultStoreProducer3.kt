/*
 * Supplies the activity's own ViewModelStore when invoked, tying ViewModels obtained through it to
 * that activity.
 */
package com.elreren.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultStoreProducer3(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
