package com.elreren.app.view.tablayout

import android.content.Context
import android.util.AttributeSet

/** Stand-in for FlycoTabLayout's SegmentTabLayout: segmented tabs driven by a listener. */
class SegmentTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabStripLayout(context, attrs) {

    fun setTabData(titles: Array<String>) = setTitles(titles)
}
