package com.elreren.app.ui.detail

import android.graphics.Color

/**
 * Seven fixed colours, parsed once when this file's top-level values are first loaded.
 */
val SPEAKER_COLORS = arrayListOf(
        Color.parseColor("#64B339"),
        Color.parseColor("#E95A5A"),
        Color.parseColor("#2A62FF"),
        Color.parseColor("#FF942A"),
        Color.parseColor("#6425E3"),
        Color.parseColor("#E51792"),
        Color.parseColor("#00B2A9"),
)
