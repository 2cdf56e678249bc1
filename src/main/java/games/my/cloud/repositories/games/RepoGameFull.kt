/*
 * Carries one game's full details, including its launchers and a maintenance flag, as a plain
 * immutable value object.
 */
package games.my.cloud.repositories.games

data class RepoGameFull(
    val id: Int,
    val name: String,
    val descriptionLong: String,
    val image: String,
    val ageLimit: String,
    val genres: String,
    val publishers: String,
    val isSellable: Boolean,
    val videoUrl: String?,
    val isSupportGamePad: Boolean,
    val launchers: List<RepoGameLauncher>,
    val maintenance: Boolean,
)
