/*
 * Describes one launcher offered for a game, with an optional purchase link.
 */
package games.my.cloud.repositories.games

data class RepoGameLauncher(
    val id: Int,
    val launcher: String,
    val slug: String,
    val buyLink: String?
)
