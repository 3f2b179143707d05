@file:JvmName("DpExt")

package com.elreren.app.ext

import android.text.InputFilter
import android.widget.EditText

/** dp → px, call forms of [dp] used across the app: `getDp(12)`, `12.getDp()`, `1.5F.getDp()`. */
@JvmName("dpOf")
fun getDp(value: Int): Int = value.dp

fun Int.getDp(): Int = dp

fun Float.getDp(): Float = dp

/** Max length set by a LengthFilter on this EditText; 0 or less when none is set. */
fun EditText.getMaxLength(): Int =
    filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: -1
