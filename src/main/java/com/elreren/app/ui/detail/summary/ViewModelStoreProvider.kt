/*
 * Adapts an owner supplier into a store supplier. It calls ownerProvider on every invocation
 * instead of caching the store.
 */
package com.elreren.app.ui.detail.summary

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProvider: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProvider().viewModelStore
}
