/*
 * Persists a fixed allow-list of cookie names across restarts. Matching cookies from responses go
 * into an in-memory map and into SharedPreferences. Requests read the map first and fall back to
 * prefs, rebuilding the cookie from there. Expired entries are removed from both stores whenever a
 * load finds them. The request URL is never consulted, so the same cookies go to every request,
 * and cookies with other names are neither stored nor sent.
 */
package app.cookie

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.ui.util.UrlAppender
import app.ui.util.toDomainOrNull
import com.vk.api.sdk.k_2
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

class PrefsCookieJar(context: Context) : CookieJar {
    /**
     * Each cookie is stored under two keys, one for its value and one for its expiry, both built
     * by cookieKey.
     */
    private val prefs = context.getSharedPreferences("cookieStoragePrefs", Context.MODE_PRIVATE)
    /**
     * In-memory cache keyed by cookie name. It is a concurrent map so loads and saves on different
     * threads can use it at the same time.
     */
    private val cookies = ConcurrentHashMap<String, Cookie>()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return buildList {
            cookieNames.forEach { cookieName ->
                val savedCookie = cookies[cookieName]

                if (savedCookie != null) {
                    // A cached cookie past its expiry is deleted from the map and from prefs
                    // instead of being returned.
                    if (savedCookie.expiresAt < System.currentTimeMillis()) {
                        cookies.remove(savedCookie.name)
                        prefs.edit {
                            remove(cookieKey("cookieValue", savedCookie.name))
                            remove(cookieKey("cookieExpires", savedCookie.name))
                        }
                    } else {
                        add(savedCookie)
                    }
                } else {
                    // A map miss, for example after a process restart, rebuilds the cookie from
                    // prefs. A missing value key means the cookie is skipped.
                    val cookieValue = prefs.getString(cookieKey("cookieValue", cookieName), null)
                    if (cookieValue != null) {
                        val expires = prefs.getLong(cookieKey("cookieExpires", cookieName), 0)
                        val domain = k_2.a.toDomainOrNull()
                            ?: throw IllegalArgumentException("unexpected domain: ${k_2.a}")
                        // A stored expiry of 0 or less, including the getLong default of 0 for a
                        // missing key, becomes Long.MIN_VALUE, so the check below removes it.
                        // Positive values are capped at 253402300799999.
                        val cookie = Cookie.Builder().name(cookieName).value(cookieValue).expiresAt(if (expires > 0) expires.coerceAtMost(253402300799999L) else Long.MIN_VALUE).domain(domain).build()
                        if (cookie.expiresAt < System.currentTimeMillis()) {
                            cookies.remove(cookie.name)
                            prefs.edit {
                                remove(cookieKey("cookieValue", cookie.name))
                                remove(cookieKey("cookieExpires", cookie.name))
                            }
                        } else {
                            add(cookie)
                            // Only a still-valid rebuilt cookie is cached, so later loads skip
                            // prefs.
                            cookies[cookie.name] = cookie
                        }
                    }
                }
            }
        }
    }

    override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
        // For each allowed name, only the first matching cookie in the response is kept. It
        // replaces any earlier one in both stores, even if it has already expired, in which case
        // the next load deletes it.
        cookieNames.forEach { cookieName ->
            list.firstOrNull { it.name == cookieName }?.also { cookie ->
                cookies[cookie.name] = cookie
                prefs.edit {
                    putString(cookieKey("cookieValue", cookie.name), cookie.value)
                    putLong(cookieKey("cookieExpires", cookie.name), cookie.expiresAt)
                }
            }
        }
    }

    private companion object {
        /**
         * Keys come from UrlAppender.append(prefix, name), so the value and expiry entries for one
         * name are kept apart by their prefix.
         */
        fun cookieKey(prefix: String, name: String) = UrlAppender.append(prefix, name)

        /**
         * These are the only names this jar handles. Adding one here makes it persisted and sent
         * on every request.
         */
        val cookieNames = arrayOf(
            "solution429"
        )
    }
}
