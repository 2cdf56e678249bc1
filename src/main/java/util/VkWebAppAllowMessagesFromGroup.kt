package util

/**
 * The page's VKWebAppAllowMessagesFromGroup payload, read by Gson: {"group_id", "intents", "subscribe_ids", "key"}.
 */
class VkWebAppAllowMessagesFromGroup(groupId: Long, intents: List<String>?, subscribeIds: List<Int>?, key: String?) :
    CommandRequest(groupId, intents, subscribeIds, key)
