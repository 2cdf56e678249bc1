/*
 * Immutable value for one intro quest, holding its progress against a total and its subtasks.
 */
package games.my.cloud.repositories.offerwall

data class IntroOfferwallTask(
    val id: Long,
    val title: String,
    val state: TaskState,
    val imageUrl: String,
    val progress: Int,
    val total: Int,
    val reward: String,
    val subtasks: List<IntroOfferwallSubtask>
)
