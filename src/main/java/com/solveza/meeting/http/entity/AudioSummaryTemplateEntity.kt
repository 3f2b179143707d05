/*
 * Serializable summary template with an id, image, title, description, state and text, whose
 * string fields default to non-null values.
 */
package com.solveza.meeting.http.entity

import java.io.Serializable

class AudioSummaryTemplateEntity : Serializable {
    // 模版ID
    var templateId = 0

    var imgUrl: String = ""
    var title: String = ""

    // 模版描述
    var templateDesc: String = ""

    // 状态
    var summaryState: String = ""

    var summaryText: String = ""
}
