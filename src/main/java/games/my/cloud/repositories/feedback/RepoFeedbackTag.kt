/*
 * Holds one feedback tag: numeric id, name and optional description.
 */
package games.my.cloud.repositories.feedback

data class RepoFeedbackTag(
    val id: Int,
    val name: String,
    val description: String?,
)
