package util

import com.google.gson.annotations.SerializedName

/**
 * A request from a mini app that the JS bridge hands to a native command: the community it is
 * about, the message intents and subscriptions it asks for, and its key.
 */
open class CommandRequest(
    @SerializedName("group_id") val groupId: Long,
    val intents: List<String>?,
    @SerializedName("subscribe_ids") val subscribeIds: List<Int>?,
    val key: String?
)
