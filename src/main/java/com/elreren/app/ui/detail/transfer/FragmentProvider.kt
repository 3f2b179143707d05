/*
 * Adapts a fixed fragment into a lambda that returns that same instance.
 */
package com.elreren.app.ui.detail.transfer

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
