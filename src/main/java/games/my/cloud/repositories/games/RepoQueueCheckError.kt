/*
 * Queue check failures, each carrying its numeric error_code, which errorCode returns unchanged.
 */
package games.my.cloud.repositories.games

enum class RepoQueueCheckError(val error_code: Int) {
    MAINTENANCE(5),
    PLAN_GAME_NOT_AVAILABLE(3),
    PLAN_LAUNCHER_NOT_AVAILABLE(6),
    NOT_ENOUGH_MINUTES(4),
    NO_PLAN(2),
    GLOBAL_MAINTENANCE(1);

    val errorCode: Int get() = error_code
}
