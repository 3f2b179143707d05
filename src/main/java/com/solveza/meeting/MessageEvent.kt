package com.solveza.meeting

/** 消息事件 */
class MessageEvent(val event: String)
