/*
 * Holds a token, its Int lifetime in seconds, a uuid and names; phone, three photo sizes and
 * service info may be null.
 */
package auth.vk

data class VkAuthAppCredentials(

    val token: String,

    val ttlSeconds: Int,

    val uuid: String,

    val firstName: String,

    val lastName: String,

    val phone: String?,

    val photo50: String?,

    val photo100: String?,

    val photo200: String?,

    val serviceInfo: String?
)
