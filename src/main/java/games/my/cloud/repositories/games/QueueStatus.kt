/*
 * Declares three queue states, ALLOWED, DENIED and CANCELLED, with no extra data.
 */
package games.my.cloud.repositories.games

enum class QueueStatus {
    ALLOWED, DENIED, CANCELLED,
}
