/*
 * A Runnable whose kind picks one of three jobs, casting owner and argument to match. Kind 0
 * rotates a SupportMarker's files, reopens them and writes the message to the current file under
 * the marker's monitor. Kind 1 waits up to five seconds on Stat.n and then, if Stat.b is set,
 * sends the params map as JSON for the event type. Any other kind blanks a fragment's web view,
 * passes it the exception message and finishes its activity.
 */
package app.logwriter

import com.vk.stat.Stat
import com.vk.stat.sak.scheme.a_2
import games.my.mrgs.support.internal.ui.support.v2.h_2
import java.io.Serializable
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import superapp.stat.EventSender

class LogTask(
    private val owner: Any,
    private val argument: Serializable,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val marker = owner as SupportMarker
                val msg = argument as String
                synchronized(marker.monitor) {
                    marker.rotate()
                    // runCatching swallows any failure from opening or writing, so the message is
                    // silently dropped.
                    runCatching {
                        marker.openFiles()
                        for (file in marker.files) {
                            file.ensureOpen()
                        }
                        marker.fileManager.g(marker.files[marker.currentIndex].stream, msg)
                    }
                }
            }
            1 -> {
                val params = owner as Map<String, String>
                val eventType = argument as String
                
                // The wait's result is ignored, so the send goes ahead after a timeout whenever
                // Stat.b is set.
                Stat.n.await(5, TimeUnit.SECONDS)
                if (Stat.b != null) {
                    val json = JSONObject().apply {
                        for ((k, v) in params) {
                            put(k, v)
                        }
                    }
                    EventSender(a_2(eventType, null, json.toString(), 6)).send()
                }
            }
            else -> {
                val fragment = owner as h_2
                val e = argument as Exception
                fragment.b.loadUrl("about:blank")
                fragment.e2(e.message ?: "unknown")
                fragment.activity?.finish()
            }
        }
    }

    /**
     * Builds a kind 1 task with a fixed event type.
     */
    constructor(owner: Map<String, String>) : this(owner, "superappkit_session_management_error", 1)
}
