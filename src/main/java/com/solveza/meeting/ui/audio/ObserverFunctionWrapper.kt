/*
 * Adapts a plain Kotlin function into an androidx Observer. Equality and hash code are based on
 * the wrapped function, so two wrappers around the same function count as equal. An observer can
 * therefore be removed using a different wrapper instance.
 */
package com.solveza.meeting.ui.audio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper(val function: Function1<@ParameterName(name = "p0") Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        // Any other Observer that is also a FunctionAdapter is compared by its delegate, not by
        // wrapper identity.
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
