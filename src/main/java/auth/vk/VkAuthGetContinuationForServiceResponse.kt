/*
 * Wraps one non-null superapp token string, with no other fields or behaviour.
 */
package auth.vk

data class VkAuthGetContinuationForServiceResponse(

    val superappToken: String
)
