/*
 * Wraps a fragment as a no-argument function that always returns that same fragment instance.
 */
package com.elreren.app.ui.detail.summary

import androidx.fragment.app.Fragment

internal class FragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
