/*
 * One intro-quest goal, with a mutable state the repository can override.
 */
package games.my.cloud.repositories.offerwall

data class IntroOfferwallSubtask(
    val title: String,
    var state: TaskState,
    val subtaskType: IntroSubtaskType
)
