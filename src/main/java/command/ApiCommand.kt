package command

import com.vk.api.sdk.VKApiManager

/**
 * A task of API calls run as one step with the API manager.
 */
abstract class ApiCommand {
    abstract fun execute(manager: VKApiManager)
}
