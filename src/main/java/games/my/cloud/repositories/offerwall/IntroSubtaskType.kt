/*
 * Kinds of intro goals; unknown server goal types map to DEFAULT.
 */
package games.my.cloud.repositories.offerwall

enum class IntroSubtaskType {
    CREATE_ACCOUNT,
    VK_CONNECT,
    NEWSLETTER_CONSENT,
    VK_GROUP,
    DEFAULT
}
