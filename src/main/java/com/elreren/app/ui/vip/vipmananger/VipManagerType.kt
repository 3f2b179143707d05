/*
 * Names the in-effect, waiting and expired membership list states.
 */
package com.elreren.app.ui.vip.vipmananger

enum class VipManagerType{
    INGEFFECT,
    WAITINGEFFECT,
    EXPIRED
}
