package backpress

/** A screen that takes the back key first (see VkIdentityActivity): true when it handled it. */
interface BackPressHandler {
    fun handleBackPress(): Boolean
}
