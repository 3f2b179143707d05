/*
 * Carries a download QR code image and its update time; both are nullable.
 */
package com.elreren.app.http.entity

/**
 * 下载二维码
 *
 */
class AppQrcodeEntity {
    var hjQrCodeImg: String? = ""
    var hjQrCodeUpdateTime: String? = ""
}
