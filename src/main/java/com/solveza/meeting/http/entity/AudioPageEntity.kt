/*
 * Specialises BasePageEntity for AudioDetailEntity items and adds nothing to it.
 */
package com.solveza.meeting.http.entity

class AudioPageEntity : BasePageEntity<AudioDetailEntity>() {

}
