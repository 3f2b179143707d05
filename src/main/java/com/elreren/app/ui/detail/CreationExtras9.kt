package com.elreren.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Creation extras for a viewModels() delegate: the producer's, else the activity's defaults. */
internal fun ComponentActivity.creationExtras9(extrasProducer: (() -> CreationExtras)?): CreationExtras =
    extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras
