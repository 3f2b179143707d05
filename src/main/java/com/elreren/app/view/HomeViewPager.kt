package com.elreren.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** Pager of the home and guide screens. */
class HomeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
