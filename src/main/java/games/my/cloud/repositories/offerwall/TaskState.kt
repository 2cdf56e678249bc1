/*
 * Quest and goal states; the repository derives goal states from progress.
 */
package games.my.cloud.repositories.offerwall

enum class TaskState {
    LOCKED,
    IN_PROGRESS,
    DONE,
    PAYED,
}
