package dto

/**
 * A kind of message a mini app asks a community to send the user ("confirmed_notification", "promo_newsletter",
 * ...); a subscription intent names its subscription.
 */
data class MessageIntent(val intent: String, val subscribeId: Int?) {

    object MessageIntentMapper {
        /** Pairs each intent with the subscription id at its place, when the page gave one. */
        fun mapIntents(intents: List<String>, subscribeIds: List<Int>?): List<MessageIntent> =
            intents.mapIndexed { i, intent -> MessageIntent(intent, subscribeIds?.getOrNull(i)) }
    }
}
