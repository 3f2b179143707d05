/*
 * Names the two package kinds, time and space, used in this feature.
 */
package com.elreren.app.ui.timespace

enum class TimeSpaceType {
	TIME,
	SPACE
}
