package codecheck

import app.api.task.TaskQueue

/**
 * What an API error turns into on screen: a full-screen error ([Success], handed to
 * AdLoadCallbacks.onAdLoaded), an alert ([Failure], to onAdFailed), or a result that a request's
 * own input handler takes ([CodeCheckResult]).
 */
class CodeCheck private constructor() {

    /** A full-screen error state. */
    abstract class Success {
        abstract val error: TaskQueue
        abstract val message: String?
        abstract val title: String?
    }

    /** An alert. */
    abstract class Failure {
        abstract val error: TaskQueue
        abstract val message: String?
        abstract val title: String?
    }

    class FullscreenError(
        override val error: TaskQueue,
        override val message: String?,
        override val title: String?,
    ) : Success()

    class AlertError(
        override val error: TaskQueue,
        override val message: String?,
        override val title: String?,
    ) : Failure()

    /** The error and its text, for the request's handler of that error code. */
    class CodeCheckResult(val message: String?, val value: TaskQueue)
}
