/*
 * Handles the bridge request that asks the user to allow messages from a group. It is reached
 * either through onRequest with a parsed CommandRequest or through handleJson with raw JSON. Both
 * paths build a Params, store it in the params field and only then call showConfirmation, which
 * reads that field. showConfirmation asks messagesApi for the user's current state and either
 * reports success at once or loads the group and opens a dialog whose callbacks send success,
 * retry, error or denial back through the bridge.
 */
package com.vk.superapp.browser.internal.commands

import app.ui.util.ApiClient
import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.events.EventNames
import dto.MessageIntent
import app.bridge.errors.ErrorMapper
import jsonutils.getStringOrNull
import sdk.AuthManager
import util.CommandRequest
import util.ErrorPayload
import util.EventPayload
import org.json.JSONException
import org.json.JSONObject

class VkUiAllowMessagesFromGroupCommand(
    val groupId: Long
) : VkUiBaseCommand() {

    /**
     * Holds the most recent request. Each onRequest or handleJson call replaces it, and it is read
     * again when the group loads, so a newer request's intents and key win.
     */
    private var params: Params? = null

    /**
     * Intents come from the request's intents, or an empty list if they are null, combined with
     * its subscribeIds by MessageIntentMapper.
     */
    override fun onRequest(request: CommandRequest) {
        val params = Params(
            groupId = request.groupId,
            intents = MessageIntent.MessageIntentMapper.mapIntents(request.intents.orEmpty(), request.subscribeIds),
            key = request.key
        )
        this.params = params
        showConfirmation(request.groupId)
    }

    /**
     * Expects a JSON object with group_id. A missing key is reported as an error. A non-numeric
     * group_id or text that is not a JSON object throws JSONException, which the catch reports the
     * same way, leaving params unchanged.
     */
    override fun handleJson(json: String?) {
        try {
            val jsonData = JSONObject(json)
            if (!jsonData.has("group_id")) {
                bridge?.sendError(
                    EventNames.AllowMessagesFromGroup,
                    ErrorPayload(ErrorMapper.successWithoutData(bridge!!), 1)
                )
                return
            }

            // intents and subscribe_ids are optional. A missing intents array becomes an empty
            // list, and a missing subscribe_ids is passed as null. Every subscribe_ids entry must
            // be an int, or getInt throws and the catch reports an error.
            val params = Params(
                groupId = jsonData.getLong("group_id"),
                intents = MessageIntent.MessageIntentMapper.mapIntents(
                    jsonData.optJSONArray("intents")?.let { ApiClient.parseList(it) }.orEmpty(),
                    jsonData.optJSONArray("subscribe_ids")?.let { array -> List(array.length()) { array.getInt(it) } }
                ),
                key = getStringOrNull("key", jsonData)
            )
            this.params = params
            showConfirmation(params.groupId)
        } catch (e: JSONException) {
            bridge?.sendError(
                EventNames.AllowMessagesFromGroup,
                ErrorPayload(ErrorMapper.successWithoutData(bridge!!), 1)
            )
        }
    }

    /**
     * Returns without sending anything if no Params has been stored yet or the bridge has no
     * composite disposable. A groupId below 1, such as 0, is rejected as an error before any
     * network call.
     */
    fun showConfirmation(groupId: Long) {
        val user = AuthManager.getAuth(ServiceLocator.superappApi())
        val params = params ?: return
        if (groupId < 1L) {
            bridge?.sendError(
                EventNames.AllowMessagesFromGroup,
                ErrorPayload(ErrorMapper.successWithoutData(bridge!!), 1)
            )
            return
        }

        val disposables = getCompositeDisposable() ?: return
        // Success is sent directly only when the status is allowed and shares no intent with the
        // request. For example, if the request has intents [A, B] and the status has [B], they
        // overlap on B, so the dialog is shown for B alone, mapped to false. If checkAccess is not
        // true, nothing is sent.
        disposables.add(
            ServiceLocator.apiRegistry().messagesApi
                .allowMessages(groupId, user.userId, params.intents)
                .subscribe(
                    { status ->
                        if (status.isAllowed &&
                            params.intents.intersect(status.intents).isEmpty()
                        ) {
                            sendAllowedResult()
                        } else if (bridge?.checkAccess(AllowMessagesFromGroupCommand(), true) == true) {
                            getCompositeDisposable()?.add(
                                ServiceLocator.apiRegistry().groupApi
                                    .getGroup(groupId)
                                    .subscribe(
                                        { group ->
                                            val params = this.params ?: return@subscribe
                                            // The callbacks, in order, rerun the whole check, send
                                            // success, and send an error mapped by ErrorMapper.
                                            // The trailing lambda reports USER_DENIED.
                                            ServiceLocator.uiRouter().showAllowMessagesFromGroup(
                                                group,
                                                params.intents
                                                    .intersect(status.intents)
                                                    .associateWith { false },
                                                params.key,
                                                { showConfirmation(groupId) },
                                                { sendAllowedResult() },
                                                { error -> bridge?.sendError(EventNames.AllowMessagesFromGroup, ErrorPayload(ErrorMapper.mapAllowMessagesError(bridge!!, error), 1)) }
                                            ) { bridge?.invokeWithDefaults(JsApiMethodType.ALLOW_MESSAGES_FROM_GROUP, VkAppsErrors.Client.USER_DENIED) }
                                            // The show event is tracked right after
                                            // showAllowMessagesFromGroup returns, not when the
                                            // user acts on the dialog.
                                            analytics?.trackEvent(ALLOW_MESSAGES_FROM_GROUP, SHOW)
                                        },
                                        { error ->
                                            bridge?.sendError(
                                                EventNames.AllowMessagesFromGroup,
                                                ErrorPayload(
                                                    ErrorMapper.mapAllowMessagesError(bridge!!, error),
                                                    1
                                                )
                                            )
                                        }
                                    )
                            )
                        }
                    },
                    { error ->
                        bridge?.sendError(
                            EventNames.AllowMessagesFromGroup,
                            ErrorPayload(
                                ErrorMapper.mapAllowMessagesError(bridge!!, error),
                                1
                            )
                        )
                    }
                )
        )
    }

    data class Params(
        val groupId: Long,
        val intents: List<MessageIntent>,
        val key: String?
    )

    /**
     * Both the direct path and the dialog's success callback use this to send a true result and
     * track the allow event.
     */
    private fun sendAllowedResult() {
        bridge?.sendSuccess(
            EventNames.AllowMessagesFromGroup,
            EventPayload(
                "VKWebAppAllowMessagesFromGroupResult",
                EventPayload.Result(true, null)
            )
        )
        analytics?.trackEvent(ALLOW_MESSAGES_FROM_GROUP, ALLOW)
    }

    private companion object {
        private const val SHOW = "show"
        private const val ALLOW = "allow"
        private const val ALLOW_MESSAGES_FROM_GROUP = "allow_messages_from_group"
    }
}
