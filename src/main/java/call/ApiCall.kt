package call

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.e_2
import com.vk.api.sdk.n_2
import org.json.JSONObject

/**
 * One API method call of the SDK: its name and parameters, how it is sent ([buildParams],
 * [execute]) and how its answer is read ([parse]; the manager's parser name is [a]).
 */
abstract class ApiCall<T>(val method: String) : e_2<T> {

    /** The call's parameters, in the order they were put. */
    val parameters: LinkedHashMap<String, String> = LinkedHashMap()

    /** How many times a failed call is sent again. */
    var retryCount: Int = 0

    /** Whether the call may go out without a user token. */
    var allowNoAuth: Boolean = false

    /** The path that replaces "method" in the URL, or null. */
    var endpointPath: String? = null

    @JvmField var useAccessToken: Boolean = false

    @JvmField var useSignature: Boolean = false

    abstract fun buildParams(config: VKApiConfig): n_2.a_2

    @Throws(Exception::class)
    abstract fun execute(apiManager: VKApiManager): T

    /** Reads the answer of the call. */
    @Throws(Exception::class)
    open fun parse(json: JSONObject): T = throw UnsupportedOperationException("$method has no parser")

    @Throws(Exception::class)
    override fun a(json: JSONObject): T = parse(json)

    fun putParam(key: String, value: String?) {
        parameters[key] = value ?: return
    }
}
