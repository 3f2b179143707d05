package com.elreren.app

class MessageEvent @JvmOverloads constructor(val event:String, val data: Any? = null) {
}
