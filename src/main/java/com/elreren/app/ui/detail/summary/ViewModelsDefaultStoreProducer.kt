/*
 * Producer of a ViewModelStore that calls the owner producer on each invoke and returns that
 * owner's store.
 */
package com.elreren.app.ui.detail.summary

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsDefaultStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
