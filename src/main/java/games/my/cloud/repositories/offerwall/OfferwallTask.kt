/*
 * Immutable offerwall task combining progress, time left out of a time total, a reward and
 * subtasks.
 */
package games.my.cloud.repositories.offerwall

data class OfferwallTask(
    val id: Long,
    val state: TaskState,
    val title: String,
    val imageUrl: String,
    val progress: Int,
    val total: Int,
    val timeLeft: Long,
    val timeTotal: Long,
    val rewardString: String,
    val subtaskList: List<OfferwallSubtask>,
    val rewardType: RewardType,
    val isReusable: Boolean?
) {
    /**
     * Computed alias of subtaskList, so equals and copy ignore it.
     */
    val subtasks: List<OfferwallSubtask> get() = subtaskList
}
