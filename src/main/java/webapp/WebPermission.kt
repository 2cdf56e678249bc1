package webapp

/**
 * A kind of message a community may send a user (the messages intents a mini app asks for); [id]
 * is the intent's name, the id of its row in the permission dialog.
 */
sealed class WebPermission(val id: String) {

    object NewsletterPromo : WebPermission("promo_newsletter")

    object NewsletterNonPromo : WebPermission("non_promo_newsletter")

    /** Messages the user confirmed; a fresh instance each time, equal to any other. */
    class GroupMessage : WebPermission("confirmed_notification") {
        override fun equals(other: Any?): Boolean = other is GroupMessage

        override fun hashCode(): Int = id.hashCode()
    }
}
