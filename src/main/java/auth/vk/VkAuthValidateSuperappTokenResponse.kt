/*
 * Holds an sid string and a needPassword flag, both always present.
 */
package auth.vk

data class VkAuthValidateSuperappTokenResponse(

    val sid: String,

    val needPassword: Boolean
)
