/*
 * Holds one word with millisecond start and end times and index bounds, all defaulting to zero.
 */
package com.elreren.app.http.entity

data class AudioDetailWordEntity(
    var word:String,
    var startMs:Int=0,
    var endMs:Int=0,
    var startIndex:Int=0,
    var endIndex:Int=0,
){

}
