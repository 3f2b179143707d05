/*
 * Holds the test and release environment presets, each pairing an API base URL, a share-page
 * prefix and a business code; ConfigKt selects one.
 */
package com.solveza.meeting

object Config {
    /**
     * debug 环境
     */
    val qa_app = EnvironmentConfig(
        qa = false,
        baseUrl = "https://api-qa.example/",
        shareUrl = "http://share-qa.example/#/?",
        business = "500802",
    )

    /**
     * release 环境
     */
    val product_app = EnvironmentConfig(
        qa = false,
        baseUrl = "https://api.example/",
        shareUrl = "https://share.example/#/?",
        business = "500130",
    )
}
