package androidx.compose.ui.graphics

import games.my.cloud.repositories.offerwall.TaskState

/** Quest status from the backend ("locked", "in_progress", "done", "payed") as a task state. */
object TaskStateParser {
    @JvmStatic
    fun parse(status: String?): TaskState =
        TaskState.values().firstOrNull { it.name.equals(status, ignoreCase = true) } ?: TaskState.LOCKED
}
