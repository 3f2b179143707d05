/*
 * Holds one EnvironmentConfig per backend, and only PRODUCT is picked into EnvConfig. The
 * top-level vals below copy its fields once, at class load. getBaseUrl and settingUrl instead read
 * the baseUrl system property on every call. A property set at runtime therefore reaches those two
 * functions but not the cached baseUrl, shareUrl and business vals.
 */
package com.elreren.app

object Config {

    val PRODUCT = EnvironmentConfig(
        qa = false,
        baseUrl = "https://api.example/",
        shareUrl = "https://www.notes-app.example/#/share?",
        business = "500130"
    )


    /**
     * The QA entries share the same share address and business code and differ only in baseUrl.
     */
    val QA = EnvironmentConfig(
        qa = true,
        baseUrl = "https://api-qa.example/",
        shareUrl = "http://share-qa.example/#/share?",
        business = "500802"
    )
    val QA1 = EnvironmentConfig(
        qa = true,
        baseUrl = "https://api-qa1.example/",
        shareUrl = "http://share-qa.example/#/share?",
        business = "500802"
    )
    val QA2 = EnvironmentConfig(
        qa = true,
        baseUrl = "https://api-qa2.example/",
        shareUrl = "http://share-qa.example/#/share?",
        business = "500802"
    )
    val QA3 = EnvironmentConfig(
        qa = true,
        baseUrl = "https://api-qa3.example/",
        shareUrl = "http://share-qa.example/#/share?",
        business = "500802"
    )
}

/**
 * Every derived val below reads this one reference, so changing it switches them all together.
 */
val EnvConfig = Config.PRODUCT
/**
 * JvmName makes Java callers see envConfig() and baseUrl() instead of getEnvConfig() and
 * getBaseUrl(). This also keeps the baseUrl getter from clashing with the getBaseUrl function's
 * JVM signature.
 */
@get:JvmName("envConfig")
val envConfig = EnvConfig
@get:JvmName("baseUrl")
val baseUrl = EnvConfig.baseUrl
val shareUrl = EnvConfig.shareUrl
val business = EnvConfig.business

/**
 * The backend address: the JVM system property `baseUrl` when set (e.g. a server on this machine),
 * else the active environment's.
 */
fun getBaseUrl(): String = System.getProperty("baseUrl") ?: EnvConfig.baseUrl

/** An absolute URL the app calls, moved onto the `baseUrl` setting's host when that is set. */
fun settingUrl(url: String): String =
    System.getProperty("baseUrl")?.let { it.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/') } ?: url

const val BUGLY_KEY = "YOUR_BUGLY_APP_ID"
const val WX_APP_ID = "YOUR_WX_APP_ID"
const val TENCENT_LOCATION_KEY = "YOUR_TENCENT_LOCATION_KEY"

/**
 * The four policy pages share one address and differ only in the type query value.
 */
const val UserURL = "https://www.notes-app.example/#/privacyPolicy?type=2"
const val PrivacyURL = "https://www.notes-app.example/#/privacyPolicy?type=1"
const val ThirdURL = "https://www.notes-app.example/#/privacyPolicy?type=3"
const val PersonalURL = "https://www.notes-app.example/#/privacyPolicy?type=4"

const val RepoURL = "https://feedback.example/share/base/form/shrcnUNYH44Y4QM5gbYX8r9WnAr"
const val VipURL = "https://www.notes-app.example/#/privacyPolicy?type=7"
const val VipRuleURL = "https://docs.qq.com/doc/DWFFzS2tCZUJaUEVN?no_promotion=1" // 会员规则
const val VipOriginalURL = "https://www.notes-app.example/#/privacyPolicy?type=5"
