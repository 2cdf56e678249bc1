package app.ui3

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException

object VkApiErrorUtils {

    /** An API error that the server marks to be skipped: the flow goes on as if the call passed. */
    @JvmStatic
    fun isSkippableError(error: VKApiExecutionException): Boolean = error.s() == ApiErrorViewType.SKIP
}
