/*
 * Holds the title, description and denial message for one permission prompt.
 */
package com.solveza.meeting.ui.permission

data class PermissionTipData(
    val title : String,
    val desc : String,
    val denyMsg:String
)
