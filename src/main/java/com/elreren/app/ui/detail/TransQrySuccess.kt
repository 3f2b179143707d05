/*
 * Reports true only when the entity's state equals "success" and false for any other state; a null
 * entity fires no callback.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioDetailTranslateQryEntity

internal class TransQrySuccess(private val callback: (Boolean) -> Unit) : (AudioDetailTranslateQryEntity?) -> Unit {
    override fun invoke(entity: AudioDetailTranslateQryEntity?) {
        entity?.let {
            callback(it.state == "success")
        }
    }
}
