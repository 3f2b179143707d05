/*
 * Enum with a single constant, LOGIN; each scene needs its own constant.
 */
package com.elreren.app.ui.login

enum class SendVerifyCodeSceneEnum {
    LOGIN,
}
