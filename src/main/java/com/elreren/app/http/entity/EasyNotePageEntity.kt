/*
 * Typed page of EasyNoteEntity items; all behavior is inherited from BasePageEntity.
 */
package com.elreren.app.http.entity

class EasyNotePageEntity : BasePageEntity<EasyNoteEntity>(){

}
