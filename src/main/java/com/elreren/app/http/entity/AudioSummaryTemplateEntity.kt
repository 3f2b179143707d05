/*
 * Serializable summary template record; summaryText and summaryState are non-null, while title,
 * description and image fields may be null.
 */
package com.elreren.app.http.entity

import java.io.Serializable

class AudioSummaryTemplateEntity : Serializable {

    var templateId:Int=0
    var title:String?=""
    var templateDesc:String?=""
    var imgUrl:String?=""
    var bgImage:String?=""
    var summaryState=""
    var summaryText:String=""

}
