/*
 * Read-only view of one banner: image, link, title, description.
 */
package banner

interface BannerAsset {
    fun getImageUrl(): String
    fun getTargetUrl(): String
    fun getTitle(): String
    fun getDescription(): String
}
