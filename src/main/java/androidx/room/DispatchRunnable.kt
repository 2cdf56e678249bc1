/*
 * Runs one of several small UI or scheduling actions picked by an integer id, casting the stored
 * receiver and argument to the types each case expects. Case 1 shows a shadow view's mode 2 once a
 * scrolling view has left its top and mode 1 while it is at the top, case 2 sends a user-info
 * request with an authentication user callback, and the last case flushes a Sentry client using
 * the options' flush timeout. A receiver or argument of the wrong type for its id fails with a
 * ClassCastException when run.
 */
package androidx.room

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.mrgs.MrgsUserMapper
import auth.UserInfoLoader
import app.auth.mrgs.send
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
 * The receiver and argument are untyped; only the id tells run() how to cast them, so whoever
 * builds one must pair them correctly.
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
                if (coordinatorLayout != null && appBarLayout != null && scrollingView != null) {
                    var mode = 1
                    // The view counts as at its top when it cannot scroll further up (direction
                    // -1).
                    var atTop = !scrollingView.canScrollVertically(-1)
                    val recyclerView = if (scrollingView is RecyclerView) scrollingView else null
                    val layoutManager = recyclerView?.layoutManager
                    val manager = layoutManager as? LinearLayoutManager
                    // Orientation 1 is vertical, 0 is horizontal.
                    if (manager != null && manager.q == 1) {
                        // For a vertical linear list this amounts to atTop || n1() == 0; a list
                        // scrolled down with n1() = 3 stays not at top and ends in mode 2.
                        atTop = if (!atTop && manager.n1() != 0) {
                            false
                        } else {
                            true
                        }
                    }
                    // The mode is skipped only for a horizontal LinearLayoutManager while view.g
                    // is set; otherwise mode 1 means at the top and 2 means scrolled.
                    if (manager == null || manager.q != 0 || !view.g) {
                        if (!atTop) {
                            mode = 2
                        }
                        // c() runs only when the mode actually changes, so repeated posts with the
                        // same state do nothing.
                        if (view.e != mode) {
                            view.e = mode
                            view.c()
                        }
                    }
                }
                return
            }
            2 -> {
                (receiver as UserInfoLoader).send(argument as MRGSAuthentication.UserCallback)
                return
            }
            else -> {
                (receiver as io.sentry.b0_2).h((argument as SentryOptions).flushTimeoutMillis)
                return
            }
        }
    }
}
