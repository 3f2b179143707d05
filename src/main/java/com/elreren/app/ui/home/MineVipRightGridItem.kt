package com.elreren.app.ui.home

import androidx.annotation.DrawableRes

/** One VIP right: its icon and label. */
data class MineVipRightGridItem(@DrawableRes val imageRes: Int, val description: String)
