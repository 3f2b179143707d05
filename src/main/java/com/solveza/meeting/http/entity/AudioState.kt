/*
 * Five audio states with lowercase names; valueOf matches names case-sensitively.
 */
package com.solveza.meeting.http.entity

enum class AudioState {
    success,
    fail,
    process,
    waitzx,
    no
}
