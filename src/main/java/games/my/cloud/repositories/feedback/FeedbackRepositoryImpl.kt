/*
 * Loads feedback tags, sends session feedback and end-of-session statistics to the cloud API, and
 * records a matching tracker event for each send. Each call first gets an access token from the
 * auth repository and runs on the IO dispatcher. Each send posts to the API first and tracks its
 * event only after that call returns, so a request that throws tracks nothing. Stop info mixes
 * values from the server response with values from the local session file, both in the tracked
 * event and in the returned RepoGameStopInfo.
 */
package games.my.cloud.repositories.feedback

import api.CloudApi
import games.my.cloud.remotedata.dto.FeedbackSendRequest
import games.my.cloud.remotedata.dto.StopSessionInfoRequest
import games.my.cloud.repositories.auth.AuthRepository
import games.my.mrgs.tracker.MRGSTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackRepositoryImpl(
    private val cloudApi: CloudApi,
    private val authRepository: AuthRepository
) : FeedbackMarker {

    override suspend fun getFeedbackTags() = withContext(Dispatchers.IO) {
        val token = authRepository.getAccessToken2()
        // Copies each tag's id, name and description into the repository model.
        cloudApi.getFeedbackTags(token).map {
            RepoFeedbackTag(
                id = it.id,
                name = it.name,
                description = it.description
            )
        }
    }

    override suspend fun sendFeedback(sessionId: String, rating: Int, tags: List<Int>, reason: String?) =
        withContext(Dispatchers.IO) {
            val token = authRepository.getAccessToken2()
            // An empty reason becomes null, so both the request and the event carry null instead
            // of empty text.
            val reason = reason?.takeIf { it.isNotEmpty() }
            // For example, a rating of 4 is sent and tracked as 8.
            val rating = rating * 2 // convert to NPS value
            cloudApi.sendFeedback(
                token,
                FeedbackSendRequest(
                    gameSession = sessionId,
                    rating = rating,
                    tags = tags.map { it.toString() },
                    text = reason
                )
            )

            val event = games.my.mrgs.tracker.a_2("feedback_nps")
            event.setCustomInt2(rating)
            // A session id that is not numeric gives null here instead of an exception.
            event.setCustomInt3(sessionId.toIntOrNull())
            // The current time is stored as text in whole seconds, so 1500 ms gives "1".
            event.setCustomString1(
                java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(
                    System.currentTimeMillis()
                ).toString()
            )
            event.setCustomString2(reason)

            MRGSTracker.trackEvent(event)
        }

    override suspend fun sendStopInfo(file: GameSessionFile) =
        withContext(Dispatchers.IO) {
            val token = authRepository.getAccessToken2()
            // The response supplies the platform, adapter name, ping and decode time for the
            // event, and most fields of the returned info.
            val remoteRes = cloudApi.sendStopInfo(
                authorization = token,
                sessionId = file.sessionId,
                info = StopSessionInfoRequest(
                    avgNetworkBitrate = file.avgNetworkBitrate,
                    badLostPercent = file.badLostPercent,
                    badPerformanceProblem = file.badPerfomanceProblem,
                    closedByUser = file.closedByUser,
                    decodeTime = file.decodeTime,
                    detectSlowPc = file.detectSlowPc,
                    gameNotLaunchedAfterLauncher = file.gameNotLaunchedAfterLauncher,
                    launcherId = file.launcherId,
                    lostFrames = file.lostFrames,
                    maxMonitorResolution = file.maxMonitorResolution,
                    ping = file.ping,
                    sessionId = file.sessionId,
                    timeSessionLength = file.timeSessionLength,
                    user_id = file.userId,
                    wifi = file.wifi,
                    gamepad_presence = file.gamepadPresence,
                )
            )
            val event = games.my.mrgs.tracker.a_2("game_session")
            event.setCustomString1(
                java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(
                    System.currentTimeMillis()
                ).toString()
            )
            event.setCustomString2(remoteRes.platform)
            event.setCustomString3(remoteRes.videoAdapterName)
            event.setCustomInt1(remoteRes.ping)
            event.setCustomInt2(file.sessionId.toInt())
            // The decode time comes from the response and stays null when the server leaves it
            // out.
            event.setCustomInt3(remoteRes.decodeTime?.toInt())
            event.setCustomInt4(file.launcherId)

            event.setCustomInt6(file.wifi)
            event.setCustomInt7(file.gamepadPresence)

            // The resolution is kept as text in the file, and values that do not parse as an
            // integer are tracked as null.
            event.setCustomInt8(file.maxMonitorResolution.toIntOrNull())

            // Both values are converted to Float for the event's float slots.
            event.setCustomFloat1(file.lostFrames.toFloat())
            event.setCustomFloat2(file.avgNetworkBitrate.toFloat())

            MRGSTracker.trackEvent(event)

            // Null response fields fall back to 0, false or an empty string, while the duration
            // comes from the local file instead of the response.
            RepoGameStopInfo(
                sessionId = remoteRes.sessionId,
                ping = remoteRes.ping ?: 0,
                decodeTime = remoteRes.decodeTime ?: 0L,
                lostFrames = remoteRes.lostFrames ?: 0.0,
                avgNetworkBitrate = remoteRes.avgNetworkBitrate ?: 0.0,
                wifi = remoteRes.wifi ?: false,
                gamepadPresence = remoteRes.gamepadPresence ?: false,
                maxMonitorResolution = remoteRes.maxMonitorResolution ?: "",
                videoAdapterName = remoteRes.videoAdapterName ?: "",
                duration = file.timeSessionLength,
            )
        }

}
