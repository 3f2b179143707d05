/*
 * Lists the two subscription states, each with a display text.
 */
package com.elreren.app.http.entity

enum class SubscribeStateEnum (val desc:String) {
    NORMAL("正常"),
    EXPIRED("过期");
}
