/*
 * Yields the ViewModelStore of whichever owner the producer returns, calling the producer again on
 * every invocation.
 */
package com.elreren.app.ui.detail.transfer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
