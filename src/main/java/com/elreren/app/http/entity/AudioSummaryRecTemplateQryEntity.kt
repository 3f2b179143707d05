/*
 * Carries one nullable template id, which has no default and must be passed.
 */
package com.elreren.app.http.entity

data class AudioSummaryRecTemplateQryEntity(
    val templateId:Int?
) {
}
