package com.vk.superapp.navigation.data

/** Where a mini app's share went, as the page hears it in VKWebAppShare's answer ("type"). */
enum class AppShareType(val value: String) {
    STORY("story"),
    POST("post"),
    OTHER("other")
}
