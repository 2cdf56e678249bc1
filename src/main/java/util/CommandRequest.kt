package util

/**
 * A request from a mini app that the JS bridge hands to a native command: the community it is
 * about, the message intents and subscriptions it asks for, and its key.
 */
open class CommandRequest(
    val groupId: Long,
    val intents: List<String>?,
    val subscribeIds: List<Int>?,
    val key: String?
)
