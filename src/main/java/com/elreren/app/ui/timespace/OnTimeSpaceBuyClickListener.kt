/*
 * Receives the price entry a user confirms on the buy screen.
 */
package com.elreren.app.ui.timespace

import com.elreren.app.http.entity.TimeSpacePriceEntity

interface OnTimeSpaceBuyClickListener {
    fun onTimeSpaceBuyClick(timeSpacePriceEntity: TimeSpacePriceEntity)
}
