package com.elreren.app.ui.home

/** What a home banner opens when tapped. */
enum class HomeBannerClickTpe { VIP, INVITE }

/** One home banner: its image [url] and the page it opens. */
data class HomeBannerEntity(val clickType: HomeBannerClickTpe, val url: String)
