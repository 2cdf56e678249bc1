/*
 * Holds error fields from a queue check; two getters expose them under camelCase names.
 */
package games.my.cloud.repositories.games

data class RepoQueueCheck(
    val error_code: Int?,
    val error_text: String?,
    val error_slug: String?,
) {
    val errorCode: Int? get() = error_code
    val errorText: String? get() = error_text
}
