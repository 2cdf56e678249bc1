/*
 * Declares fetching broadcasts and dismissing one by its id.
 */
package games.my.cloud.repositories.broadcast

interface BroadcastRepository {
    suspend fun getBroadcasts(): List<RepoBroadcast>
    fun dismissBroadcast(id: String)
}
