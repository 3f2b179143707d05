package com.elreren.app.view.tablayout.listener

/** Stand-in for FlycoTabLayout's listener (the library is not served by Maven Central). */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)
    fun onTabReselect(position: Int)
}
