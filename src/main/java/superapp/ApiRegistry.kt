package superapp

import app.ui.util.ServiceLocator
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.requests.account.JsonApiRequest
import dto.MessageIntent
import io.reactivex.rxjava3.core.Observable

/** The API sections the mini-app commands call beside [SuperappApi]: messages and communities. */
object ApiRegistry {

    val messagesApi = MessagesApi()

    val groupApi: SuperappApi.Groups get() = ServiceLocator.superappApi().groups

    /** Whether a community may write to the user. */
    class MessagesApi {
        /**
         * Whether [groupId] may write to [userId] ("is_allowed"), and which of [intents] the user has still to
         * confirm ("intents": their names).
         */
        fun allowMessages(groupId: Long, userId: UserId, intents: List<MessageIntent>): Observable<Status> =
            JsonApiRequest("messages.isMessagesFromGroupAllowed").apply {
                putLong(groupId, "group_id")
                putLong(userId.value, "user_id")
                putString("intents", intents.joinToString(",") { it.intent })
            }.toObservable(null).map { it.getJSONObject("response") }.map { json ->
                val names = json.optJSONArray("intents")?.let { a -> List(a.length()) { a.getString(it) } }.orEmpty()
                Status(json.optInt("is_allowed") == 1, intents.filter { it.intent in names })
            }

        /** Lets [groupId] write to the user with [intents]; [key] is the app's key of the request. */
        fun allow(groupId: Long, intents: List<MessageIntent>, key: String?): Observable<Boolean> =
            JsonApiRequest("messages.allowMessagesFromGroup").apply {
                putLong(groupId, "group_id")
                putString("intents", intents.joinToString(",") { it.intent })
                putString("key", key)
            }.toObservable(null).map { it.optInt("response") == 1 }
    }

    class Status(val isAllowed: Boolean, val intents: List<MessageIntent>)
}
