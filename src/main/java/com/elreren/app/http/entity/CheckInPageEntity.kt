/*
 * Typed page of CheckInHistoryEntity records; all behavior is inherited from BasePageEntity.
 */
package com.elreren.app.http.entity

class CheckInPageEntity : BasePageEntity<CheckInHistoryEntity>() {

}
