/*
 * Value holder wrapping one non-null token string; equality compares that token alone.
 */
package auth.vk

data class CheckAccessResponse(

    val token: String
)
