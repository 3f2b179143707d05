/*
 * Produces creation extras from the given producer when there is one and it returns non-null.
 * Otherwise, for example when the producer returns null, it uses the activity's defaults.
 */
package com.solveza.meeting.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class AudioDetailActivitySpecialInlinedViewModelsDefault3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = if(extrasProducer != null) extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras else activity.defaultViewModelCreationExtras
}
