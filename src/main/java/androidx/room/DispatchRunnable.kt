package androidx.room

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.mrgs.MrgsUserMapper
import auth.UserInfoLoader
import com.vk.core.view.AppBarShadowView
import app.ui.util.ErrorFactory
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSMap
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSAuthenticationError
import games.my.mrgs.internal.MRGSRestClient
import games.my.mrgs.utils.MRGSJson
import io.sentry.SentryOptions
import app.optional.Optional
import app.optional.Either
import java.util.Collections

/**
 * Runnable whose work is chosen by id; receiver and argument are cast per branch, so a pair that
 * doesn't match the id fails with ClassCastException.
 */
class n_2(val id: Int, val receiver: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                receiver as p_2
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            1 -> {
                val listener = receiver as AppBarShadowView.a_2
                val view = argument as AppBarShadowView
                val coordinatorLayout = listener.k
                val appBarLayout = listener.l
                val scrollingView = listener.m
                // Nothing changes unless k, l and m are all set on the listener.
                if (coordinatorLayout != null && appBarLayout != null && scrollingView != null) {
                    var mode = 1
                    // canScrollVertically(-1) is false when the view cannot scroll further up, so
                    // it counts as being at the top.
                    var atTop = !scrollingView.canScrollVertically(-1)
                    val recyclerView = if (scrollingView is RecyclerView) scrollingView else null
                    val layoutManager = recyclerView?.layoutManager
                    val manager = layoutManager as? LinearLayoutManager
                    // Orientation 1 is vertical, 0 is horizontal.
                    if (manager != null && manager.q == 1) {
                        // For a vertical list, n1() returning 0 also counts as at the top, even
                        // when the view can still scroll up.
                        atTop = if (!atTop && manager.n1() != 0) {
                            false
                        } else {
                            true
                        }
                    }
                    // The mode is left alone only for a horizontal manager while view.g is set.
                    // Mode is 1 at the top and 2 otherwise, and c() runs only when the mode
                    // actually changes.
                    if (manager == null || manager.q != 0 || !view.g) {
                        if (!atTop) {
                            mode = 2
                        }
                        if (view.e != mode) {
                            view.e = mode
                            view.c()
                        }
                    }
                }
                return
            }
            2 -> {
                val loader = receiver as UserInfoLoader
                val callback = argument as MRGSAuthentication.UserCallback
                val result: Either<String, MRGSError>
                // With reachability 0 or below no request is made, and the callback gets the
                // NO_CONNECTION error.
                if (MRGSDevice.getInstance().reachability > 0) {
                    result = try {
                        val client = MRGSRestClient(loader.url)
                        client.k = 30000
                        client.l = 30000
                        client.b(MRGSRestClient.RequestMethod.POST)
                        val code = client.e
                        // Only a 200 response yields a value. An "error" key in the body or an
                        // empty body still ends as an error.
                        if (code == 200) {
                            val body = client.g
                            if (!androidx.compose.foundation.text.m_2.h(body)) {
                                val map = MRGSJson.mapWithString(body)
                                val error = if (map != null && map.containsKey("error")) {
                                    Optional.of(ErrorFactory.create(map.get("error") as String?))
                                } else {
                                    Optional.EMPTY
                                }
                                if (error.isPresent()) {
                                    Either<String, MRGSError>(null, error.get() as MRGSError)
                                } else {
                                    Either<String, MRGSError>(body, null)
                                }
                            } else {
                                Either<String, MRGSError>(null, ErrorFactory.create("Data is empty"))
                            }
                        } else if (client.h) {
                            Either<String, MRGSError>(
                                null,
                                MRGSError(MRGSAuthenticationError.NO_CONNECTION.code, "Timeout error.")
                            )
                        } else {
                            Either<String, MRGSError>(null, MRGSError(code, "HTTP Response error"))
                        }
                    } catch (e: Throwable) {
                        // Any throwable from the request becomes an error result instead of
                        // escaping run().
                        Either<String, MRGSError>(null, ErrorFactory.create(e.message))
                    }
                } else {
                    val error = MRGSAuthenticationError.NO_CONNECTION
                    result = Either<String, MRGSError>(null, MRGSError(error.code, error.description))
                }
                // When the value is empty and the error is null, neither callback method is
                // called.
                val value = result.value
                if (!androidx.compose.foundation.text.m_2.h(value)) {
                    val map = MRGSJson.mapWithString(value)
                    // A body that doesn't parse falls back to an empty map, so the missing "user"
                    // entry leads to onError.
                    val user = (map ?: MRGSMap()).get("user", MRGSMap()) as MRGSMap?
                    if (user != null && !user.isEmpty()) {
                        callback.onSuccess(MrgsUserMapper.fromMap(user))
                    } else {
                        callback.onError(ErrorFactory.create("Can not get user info from request"))
                    }
                } else {
                    val error = result.error
                    if (error != null) {
                        callback.onError(error)
                    }
                }
                return
            }
            else -> {
                (receiver as io.sentry.b0_2).h((argument as SentryOptions).flushTimeoutMillis)
                return
            }
        }
    }
}
