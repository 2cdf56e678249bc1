package broadcast

import android.content.Context
import android.content.Intent

/**
 * App-internal events sent as broadcasts limited to this package (the tariff picker reports a
 * plan's buy click through simpleEvent()).
 */
class Broadcaster(private val context: Context) {
    fun simpleEvent() = context.sendBroadcast(Intent(ACTION_SIMPLE_EVENT).setPackage(context.packageName))

    companion object {
        const val ACTION_SIMPLE_EVENT = "games.my.cloud.SIMPLE_EVENT"
    }
}

fun Context.broadcaster() = Broadcaster(this)
