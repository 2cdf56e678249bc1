package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * url is required and mutable, unlike the optional fields elsewhere.
 */
@Suppress("unused")
data class ClassifiedsPublishProductClick(
        @JsonName("url")
        private var url: String
) {
    override fun toString(): String {
        return "TypeClassifiedsPublishProductClickItem(url=$url)"
    }
}
