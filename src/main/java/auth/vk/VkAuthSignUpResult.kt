/*
 * Sign-up outcome with an Int mid; both hash fields may be null.
 */
package auth.vk

data class VkAuthSignUpResult(
    val mid: Int,
    val directAuthHash: String?,
    val csrfHash: String?
)
