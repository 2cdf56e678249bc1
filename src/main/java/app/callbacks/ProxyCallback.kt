/*
 * Wraps one untyped target, used as an EventStore when rows of dropped events arrive on a cursor.
 * It is used as an ApiRequestSpec when a JSON response is parsed.
 */
package app.callbacks

import android.database.Cursor
import api.ResponseParser
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.exoplayer2.n0_2
import org.json.JSONObject

class ProxyCallback(private val target: Any) : 
    EventStore.Function,
    n0_2.e_2,
    ResponseParser {

    override fun apply(p1: Any?): Any? {
        val store = target as EventStore
        val cursor = p1 as Cursor
        // Column 0 holds a count and column 1 a log source. Every row is recorded as
        // MAX_RETRIES_REACHED, and an empty cursor records nothing.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordDroppedEvents(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource)
        }
        return null
    }

    override fun parse(p1: JSONObject): Any? {
        val request = target as com.vk.common.api.generated.ApiRequestSpec
        // p1 is wrapped in ApiCallArgs, and the result is returned unchanged.
        return request.c().e(com.vk.core.util.ApiCallArgs(p1))
    }
}
