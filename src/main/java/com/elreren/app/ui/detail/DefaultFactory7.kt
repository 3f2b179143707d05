package com.elreren.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Supplies the activity's default factory to a viewModels() delegate. */
internal val ComponentActivity.defaultFactory7: ViewModelProvider.Factory
    get() = this.defaultViewModelProviderFactory
