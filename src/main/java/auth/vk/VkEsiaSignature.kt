package auth.vk

/**
 * Данные для Госуслуг
 */
data class VkEsiaSignature(
    val timestamp: String,
    val scope: String,
    val state: String,
    val secret: String
)
