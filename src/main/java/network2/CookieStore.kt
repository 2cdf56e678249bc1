/*
 * OkHttp cookie jar that keeps one cookie list, replaced whole on each save, and also shows it
 * through TimedEntries as a single entry at offset 0.
 */
package network2

import java.util.Collections
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import text.TimedEntries
import com.google.common.base.Preconditions

class CookieStore() : CookieJar, TimedEntries {
    /**
     * Starts empty, so a verify request sent before any init response carries no cookies.
     */
    private var cookies = emptyList<Cookie>()

    // Cookies received from "init" requests are sent back only with "verify" requests.
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        when {
            // Copied into a new ArrayList so later changes to the caller's list do not reach the
            // store; an init response with no cookies clears it.
            url.encodedPath.contains("init") -> this.cookies = ArrayList(cookies)
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return when {
             url.encodedPath.contains("verify") -> cookies
             else -> emptyList()
        }
    }

    // A single entry at position 0 that holds the whole stored list.
    override fun indexFor(position: Long): Int {
        if (position < 0) return 0
        return -1
    }

    override fun listEntries(position: Long): List<Cookie> {
        if (position < 0) return Collections.emptyList()
        return cookies
    }

    override fun getOffset(index: Int): Long {
        Preconditions.checkArgument(index == 0)
        return 0
    }

    override fun entryCount(): Int {
        return 1
    }

    constructor(list: ArrayList<Cookie>) : this() {
        // Wraps the given list without copying, so the caller's later changes to it still show
        // through.
        cookies = Collections.unmodifiableList(list)
    }
}
