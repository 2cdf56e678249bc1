/*
 * Holds one subtask's progress count against its total.
 */
package games.my.cloud.repositories.offerwall

data class OfferwallSubtask(
    val title: String,
    val progress: Long,
    val total: Long
) {
    /**
     * Computed alias of total, so equals and copy ignore it.
     */
    val target: Long get() = total
}
