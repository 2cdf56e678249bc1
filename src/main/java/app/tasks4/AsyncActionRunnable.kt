package app.tasks4

import android.content.Context
import androidx.compose.foundation.text.m_2
import app.auth.mrgs.MrgsUserMapper
import app.auth.mrgs.RefreshTokenUrl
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
        when (action) {
            0 -> {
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
                // Writes hold the sink's lock so concurrent tasks do not interleave in the stream.
                synchronized(lock) {
                    FileManager.g(performanceFileLoggerWriter.stream, s)
                }
            }

            4 -> {
                val appReportTimer = lhs as InitTimer
                val context = rhs as Context?
                val userAgent = (if (context != null) com.vk.auth.oauth.f_2.a(context) else null) ?: ""
                // stop() must run before the times are read for the payload and the log line.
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
                // Both times are reset only after being reported.
                appReportTimer.startTime = 0L
                appReportTimer.endTime = 0L
            }

            5 -> {
                val tokenUrl = lhs as RefreshTokenUrl
                val callback = rhs as MRGSLoginCallback
                var response: RequestParam<String, MRGSError>
                // Without reachability no request is made and NO_CONNECTION is reported.
                if (MRGSDevice.getInstance().getReachability() > 0) {
                    try {
                        val client = MRGSRestClient(tokenUrl.url)
                        client.k = 30000
                        client.l = 30000
                        client.b(MRGSRestClient.RequestMethod.POST)
                        val responseCode = client.e
                        // Any status other than 200 is an error; when client.h is set it is
                        // reported as a NO_CONNECTION "Timeout error." instead of the status code.
                        if (responseCode != 200) {
                            if (client.h) {
                                val timeoutError = MRGSError(MRGSAuthenticationError.NO_CONNECTION.code, "Timeout error.")
                                response = RequestParam(null, timeoutError)
                            } else {
                                val httpError = MRGSError(responseCode, "HTTP Response error")
                                response = RequestParam(null, httpError)
                            }
                        } else {
                            val resultJson = client.g
                            // A 200 body for which m_2.h holds is reported as "Data is empty".
                            if (m_2.h(resultJson)) {
                                val error = ErrorFactory.fromMessage("Data is empty")
                                response = RequestParam(null, error)
                            } else {
                                val jsonMap = MRGSJson.mapWithString(resultJson)
                                // A body that parses with an "error" key is an error despite
                                // status 200; a body that does not parse passes through as data.
                                val error = if (jsonMap != null && jsonMap.containsKey("error")) {
                                    Optional.of(ErrorFactory.fromMessage(jsonMap.get("error") as String?))
                                } else {
                                    Optional.EMPTY
                                }
                                if (error.isPresent()) {
                                    response = RequestParam(null, error.get() as MRGSError)
                                } else {
                                    response = RequestParam(resultJson, null)
                                }
                            }
                        }
                    } catch (error: Throwable) {
                        // Any throwable from the request becomes an error built from its message,
                        // which may be null.
                        val newError = ErrorFactory.fromMessage(error.message)
                        response = RequestParam(null, newError)
                    }
                } else {
                    val timeoutError = MRGSAuthenticationError.NO_CONNECTION
                    val android = MRGSError(timeoutError.code, timeoutError.description)
                    response = RequestParam(null, android)
                }
                // Every path above sets exactly one of data and error, so at most one branch below
                // reports.
                if (!m_2.h(response.data)) {
                    val responseData = response.data
                    var jsonMap = MRGSJson.mapWithString(responseData)
                    // Unparseable data falls back to an empty map, which then fails the token
                    // check.
                    if (jsonMap == null) {
                        jsonMap = MRGSMap()
                    }

                    val accessToken = jsonMap.get("access_token", "") as String?
                    val refreshToken = jsonMap.get("refresh_token", "") as String?
                    val expiresIn = jsonMap.get("expires_in", 0) as Int
                    // Both tokens must pass m_2.i and expiresIn must be positive; otherwise no
                    // token is built.
                    if (!m_2.i(accessToken) || !m_2.i(refreshToken) || expiresIn <= 0) {
                        val newError = ErrorFactory.fromMessage("Can not obtain token")
                        callback.onError(newError)
                    } else {
                        val builder = AuthToken.b_2("mygames")
                        builder.b = accessToken
                        builder.c = refreshToken
                        // Turns the relative lifetime into an absolute time, e.g. expires_in 3600
                        // at time 1000000 gives 1003600.
                        builder.d = expiresIn + MrgsUtils.currentUnixTime()
                        val token = builder.a()

                        val credentials = games.my.mrgs.authentication.internal.d_2("mygames")
                        credentials.d = token

                        val user = jsonMap.get("user", MRGSMap()) as MRGSMap?
                        if (user != null && !user.isEmpty()) {
                            credentials.c = MrgsUserMapper.buildAuthUser(user)
                        }

                        callback.onSuccess(credentials)
                    }
                }
                if (response.error != null) {
                    callback.onError(response.error)
                }
            }

            else -> {
                v0_2.d(lhs as v0_2, rhs as String?)
            }
        }
    }
}
