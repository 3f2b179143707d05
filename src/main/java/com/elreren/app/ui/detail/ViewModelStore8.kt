package com.elreren.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Supplies the activity's ViewModelStore to a viewModels() delegate. */
internal val ComponentActivity.viewModelStore8: () -> ViewModelStore
    get() = { viewModelStore }
