/*
 * Pairs a name string with a title string; neither may be null.
 */
package auth.vk

data class VkAuthSubAppInfoItem(
    val name: String,
    val title: String
)
