/*
 * Sends pending events through every configured sender, and does nothing when no config is set.
 */
package app.stat

import android.util.Log
import com.vk.stat.Stat

internal class SendEventsTask(
    private val stat1: Stat,
    private val important: Boolean,
    private val product: Boolean
) : Runnable {

    override fun run() {
        // One try covers the whole loop, so a sender that throws stops the later senders for this
        // run.
        try {
            Stat.config?.let { config ->
                config.senders.forEach {
                    Stat.sendEvents(
                        config,
                        important,
                        product,
                        it
                    )
                }
            }

        } catch (e: Throwable) {
            Log.e("Stat", "Send events error=$e")
        }
    }
}
