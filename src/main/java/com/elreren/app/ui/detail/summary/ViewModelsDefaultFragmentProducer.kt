/*
 * Producer that always returns the fragment it was built with.
 */
package com.elreren.app.ui.detail.summary

import androidx.fragment.app.Fragment

class ViewModelsDefaultFragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
