/*
 * Game record: id, name, nullable description and image, and a maintenance flag.
 */
package games.my.cloud.repositories.games

data class RepoGame(
    val id: Int,
    val name: String,
    val description: String?,
    val image: String?,
    val maintenance: Boolean
)
