/*
 * Each invocation returns the wrapped activity's default ViewModel provider factory, read at call
 * time rather than at construction.
 */
package com.elreren.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** 默认ViewModelProvider.Factory（ten） */
class DefaultViewModelFactoryTen(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
