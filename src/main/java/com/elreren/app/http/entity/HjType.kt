package com.elreren.app.http.entity

/**
 * The values are plain Strings, so comparisons are case-sensitive text matches.
 */
object HjType {
    /**
     *import	实时导入
     * shareLink	分享导入
     * importVideo	录屏导入
     * realTime	实时监听
     */
    const val import = "import"
    const val shareLink = "shareLink"
    const val importVideo = "importVideo"
    const val realTime = "realTime"
}
