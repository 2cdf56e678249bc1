/*
 * Defines the kinds of auth step, each with a title: one for restoring access and one for
 * verification methods ranked by priority.
 */
package app.auth.steptype

abstract class AuthStepType(private val title: String) {
    open fun getTitle(): String = title

    /**
     * The defaults give a fixed title and priority 9, so RestoreType() needs no arguments.
     */
    data class RestoreType(
        private val title: String = "Восстановить доступ к аккаунту",
        val priority: Int = 9
    ) : AuthStepType(title) {
        /**
         * This returns the subclass's own title, which is the same value passed to the base class.
         */
        override fun getTitle(): String = title
    }

    data class VerificationType(
        private val title: String,
        val priority: Int,
        val info: String,
        val iconResId: Int,
    ) : AuthStepType(title) {
        /** The order the method lists give: priority and icon first, then the texts. */
        constructor(priority: Int, iconResId: Int, title: String, info: String) : this(title, priority, info, iconResId)

        override fun getTitle(): String = title
    }
}
