/*
 * Holds a broadcast's message text, its only field.
 */
package games.my.cloud.repositories.broadcast

data class RepoBroadcast(
    val message: String
)
