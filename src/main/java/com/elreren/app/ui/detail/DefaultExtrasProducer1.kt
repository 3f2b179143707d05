/*
 * Supplies CreationExtras for a ViewModel lookup: the caller's producer result when the producer
 * exists and returns non-null, otherwise the activity's default extras.
 */
package com.elreren.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultExtrasProducer1(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
