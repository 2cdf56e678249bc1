/*
 * Carries the url of a publish-product click; it is non-null with no default, so every instance
 * must be given one.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class ClassifiedsPublishProductClick(
        @SerializedName("url")
        private var url: String
) {
    override fun toString(): String {
        return "TypeClassifiedsPublishProductClickItem(url=$url)"
    }
}
