// Stand-in for the closed Xiaomi push SDK's message (com.xiaomi.mipush.sdk.MiPushMessage): the
// Serializable that a Xiaomi push click hands to the app under the "key_message" extra.
package com.xiaomi.mipush.sdk

import java.io.Serializable

class MiPushMessage : Serializable {
    var extra: Map<String, String> = HashMap()
}
