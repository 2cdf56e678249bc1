/*
 * Holds a token with a Long ttl, names, an Int weight and a user hash; phone, photos and service
 * info may be null.
 */
package auth.vk

data class VkAuthServiceCredentials(

    val token: String,

    val ttl: Long,

    val firstName: String,

    val lastName: String,

    val phone: String?,

    val photo50: String?,

    val photo100: String?,

    val photo200: String?,

    val serviceInfo: String?,

    val weight: Int,

    val userHash: String
)
