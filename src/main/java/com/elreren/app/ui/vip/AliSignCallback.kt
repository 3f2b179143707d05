/*
 * Forwards a non-null sign query result to the callback with true; a null result calls nothing.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.AlipaySignQryEntity

internal class AliSignCallback(private val callback: (Boolean, AlipaySignQryEntity) -> Unit) :
    (AlipaySignQryEntity?) -> Unit {
    override fun invoke(result: AlipaySignQryEntity?) {
        result?.let { callback(true, it) }
    }
}
