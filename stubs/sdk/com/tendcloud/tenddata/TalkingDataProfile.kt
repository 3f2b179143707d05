// Stand-in for the closed TalkingData analytics SDK (com.tendcloud.tenddata): a user profile that
// the app fills in and hands to TalkingDataSDK.onLogin, which ignores it.
package com.tendcloud.tenddata

class TalkingDataProfile private constructor() {
    private var name: String? = null
    private var type: TalkingDataProfileType? = null
    private val properties = arrayOfNulls<Any>(6)

    fun setName(value: String?) { name = value }
    fun setType(value: TalkingDataProfileType) { type = value }

    fun setProperty1(value: Any?) { properties[0] = value }
    fun setProperty2(value: Any?) { properties[1] = value }
    fun setProperty3(value: Any?) { properties[2] = value }
    fun setProperty4(value: Any?) { properties[3] = value }
    fun setProperty5(value: Any?) { properties[4] = value }
    fun setProperty6(value: Any?) { properties[5] = value }

    companion object {
        fun createProfile() = TalkingDataProfile()
    }
}

enum class TalkingDataProfileType { ANONYMOUS, REGISTERED }
