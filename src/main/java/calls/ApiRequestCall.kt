package calls

import com.vk.common.api.generated.ApiRequestSpec
import com.vk.core.util.ApiCallArgs
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.api.internal.RequestCallback
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import org.json.JSONObject

/**
 * A generated API method request ([ApiRequestSpec]: method name, parameters, version, response parser) as a call the
 * API manager sends: the parameters are put as they stand, the answer is read by the request's parser.
 */
class ApiRequestCall<T>(val request: ApiRequestSpec<T>) : ApiMethodRequest<T>(request.d()) {

    init {
        for ((key, value) in request.b()) {
            putString(key, value)
        }
    }

    override val version: String
        get() = request.a()

    /** Whether the call may go out without a user session. */
    var allowAnonymous: Boolean
        get() = allowNoAuth
        set(value) {
            allowNoAuth = value
        }

    var skipAuthCheck = false

    /** The call carries a token of its own (not the session's). */
    var useCustomToken = false

    /** The secret the call is signed with. */
    var secret: String?
        get() = signature
        set(value) {
            signature = value
        }

    /** The call's parameters are kept out of logs. */
    var sensitive = false

    /** Errors of the call are not shown to the user. */
    var silent = false

    /** Values attached to the call besides its parameters. */
    val extras = LinkedHashMap<String, String>()

    fun putExtra(key: String, value: String) {
        extras[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun parse(json: JSONObject): T = request.c().parse(ApiCallArgs(json)) as T

    /** Sends the call off the main thread; the answer comes on the main thread. */
    fun observe(callback: RequestCallback?): ObservableObserveOn<T> = toObservable(callback)
}
