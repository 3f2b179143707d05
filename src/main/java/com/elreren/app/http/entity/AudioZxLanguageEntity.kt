/*
 * Pairs a label with language and model type strings, all required.
 */
package com.elreren.app.http.entity

data class AudioZxLanguageEntity(
    var label: String,
    var language: String,
    var modelType:String,
){

}
