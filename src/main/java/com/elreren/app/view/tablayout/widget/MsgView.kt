package com.elreren.app.view.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Stand-in for FlycoTabLayout's MsgView: the small message badge of a tab. */
class MsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
