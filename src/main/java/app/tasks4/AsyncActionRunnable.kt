/*
 * Defers one of six operations into a Runnable: the constructor stores an integer selector and two
 * untyped arguments, and run() casts each argument to the type its branch expects before
 * forwarding it. Nothing is checked at construction, so a wrong pairing of action and arguments
 * only shows up as an exception when the task runs. Branch 4 has the most logic of its own: it
 * stops a timer, reports the elapsed time as a stat event and as a log line, then clears the
 * timer.
 */
package app.tasks4

import android.content.Context
import androidx.compose.foundation.text.m_2
import app.auth.mrgs.MrgsUserMapper
import app.auth.mrgs.RefreshTokenUrl
import app.auth.mrgs.send
import app.logwriter.FileSink
import app.tornerio.core.MrgsUtils
import app.optional.Optional
import app.ui.util.ErrorFactory
import com.android.installreferrer.api.ReferrerDetails
import com.my.tracker.obfuscated.w_2
import com.vk.log.internal.utils.FileManager
import com.vk.stat.sak.model.DebugStatsEventKey
import com.vk.superapp.core.utils.WebLogger
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSMap
import games.my.mrgs.authentication.MRGSAuthenticationError
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.internal.AuthToken
import games.my.mrgs.billing.v0_2
import games.my.mrgs.internal.MRGSRestClient
import games.my.mrgs.utils.MRGSJson
import org.json.JSONObject
import perf.InitTimer
import result.RequestParam
import stats.StatEventTask
import video.RendererEvents
import video.TrackInfo

/**
 * Runs one of several deferred actions, picked by [action], on [lhs] and [rhs].
 */
class AsyncActionRunnable(val action: Int, val lhs: Any?, val rhs: Any?) : Runnable {

    override fun run() {
        // Any selector other than 0 to 5 falls through to the else branch.
        when (action) {
            0 -> {
                // A non-null cast throws if lhs is null or of another type, while the nullable
                // casts below let a null rhs through unchanged.
                val uuidAndExceptions = lhs as com.google.android.exoplayer2.drm.b_2.a_2
                (rhs as com.google.android.exoplayer2.drm.b_2).E(uuidAndExceptions.a, uuidAndExceptions.b)
            }

            1 -> {
                val dispatcherObject = lhs as RendererEvents.Dispatcher
                val trackInfo = rhs as TrackInfo?
                dispatcherObject.listener.onTrackInfo(trackInfo)
            }

            2 -> {
                val receiver = lhs as w_2
                val details = rhs as ReferrerDetails?
                w_2.a(receiver, details)
            }

            3 -> {
                val performanceFileLoggerWriter = lhs as FileSink
                val s = rhs as String?
                val lock = performanceFileLoggerWriter.lock
                // Serialises this write with any other code that synchronizes on the same lock
                // object.
                synchronized(lock) {
                    FileManager.g(performanceFileLoggerWriter.stream, s)
                }
            }

            4 -> {
                val appReportTimer = lhs as InitTimer
                val context = rhs as Context?
                val userAgent = (if (context != null) com.vk.auth.oauth.f_2.a(context) else null) ?: ""
                // The timer is stopped before the duration is read; with startTime 1000 and
                // endTime 1350, both the JSON "time" field and the log line carry 350.
                appReportTimer.stop()
                val key = DebugStatsEventKey.SUPERAPPKIT_INIT_TIME.a()
                val sessionId = appReportTimer.label()
                val json = JSONObject()
                    .put("time", (appReportTimer.endTime - appReportTimer.startTime).toString())
                    .put("user_agent", userAgent)
                val payload = json.toString()
                val eventStatSak = com.vk.stat.sak.scheme.a_2(key, sessionId, payload, 4)
                StatEventTask(eventStatSak).send()
                val s = "performance: " + appReportTimer.label() + " time is " + (appReportTimer.endTime - appReportTimer.startTime)
                WebLogger.a(s)
                // Both ends are zeroed after reporting, so an immediate second report from this
                // timer would show 0.
                appReportTimer.startTime = 0L
                appReportTimer.endTime = 0L
            }

            5 -> {
                (lhs as RefreshTokenUrl).send(rhs as MRGSLoginCallback)
            }

            else -> {
                v0_2.d(lhs as v0_2, rhs as String?)
            }
        }
    }
}
