package commands

import call.ApiCall
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.n_2

/**
 * A request that sends itself in [execute] (its own address and parser) rather than as an API
 * method; the callers run it like any call (m_2.r).
 */
abstract class BaseCommand<T> : ApiCall<T>("") {

    override fun buildParams(config: VKApiConfig): n_2.a_2 =
        throw UnsupportedOperationException("a command sends itself")
}
