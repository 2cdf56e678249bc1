package app.auth.mrgs

import androidx.compose.foundation.text.m_2
import app.optional.Either
import app.optional.Optional
import app.tornerio.core.MrgsUtils
import app.ui.util.ErrorFactory
import common.RequestParam
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSMap
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSAuthenticationError
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.internal.AuthToken
import games.my.mrgs.authentication.internal.CredentialsImpl
import games.my.mrgs.internal.MRGSRestClient
import games.my.mrgs.utils.MRGSJson

/*
 * The requests of the two sign-in URLs, run on a background thread by their callers (MyGamesImpl).
 * Their bodies stood as branches of the merged runnables AsyncActionRunnable (5) and n_2 (2).
 */

/** Swaps the refresh token for a new access token; the callback gets the credentials or an error. */
fun RefreshTokenUrl.send(callback: MRGSLoginCallback) {
    val tokenUrl = this
        var response: RequestParam<String, MRGSError>
    // Without reachability no request is made and NO_CONNECTION is reported.
    if (MRGSDevice.getInstance().getReachability() > 0) {
        try {
            val client = MRGSRestClient(tokenUrl.url)
            client.readTimeout = 30000
            client.connectTimeout = 30000
            client.execute(MRGSRestClient.RequestMethod.POST)
            val responseCode = client.responseCode
            // Any status other than 200 is an error; when client.timedOut is set it is
            // reported as a NO_CONNECTION "Timeout error." instead of the status code.
            if (responseCode != 200) {
                if (client.timedOut) {
                    val timeoutError = MRGSError(MRGSAuthenticationError.NO_CONNECTION.code, "Timeout error.")
                    response = RequestParam(null, timeoutError)
                } else {
                    val httpError = MRGSError(responseCode, "HTTP Response error")
                    response = RequestParam(null, httpError)
                }
            } else {
                val resultJson = client.responseBody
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
    if (!m_2.h(response.first)) {
        val responseData = response.first
        var jsonMap = MRGSJson.mapWithString(responseData)
        // Unparseable data falls back to an empty map, which then fails the token
        // check.
        if (jsonMap == null) {
            jsonMap = MRGSMap()
        }

        val accessToken = jsonMap.get("access_token", "")
        val refreshToken = jsonMap.get("refresh_token", "")
        val expiresIn = jsonMap.get("expires_in", 0) as Int
        // Both tokens must pass m_2.i and expiresIn must be positive; otherwise no
        // token is built.
        if (!m_2.i(accessToken) || !m_2.i(refreshToken) || expiresIn <= 0) {
            val newError = ErrorFactory.fromMessage("Can not obtain token")
            callback.onError(newError)
        } else {
            val builder = AuthToken.AuthTokenBuilder("mygames")
            builder.accessToken = accessToken
            builder.tokenSecret = refreshToken
            // Turns the relative lifetime into an absolute time, e.g. expires_in 3600
            // at time 1000000 gives 1003600.
            builder.expirationDate = (expiresIn + MrgsUtils.currentUnixTime()).toLong()
            val token = builder.build()

            val credentials = CredentialsImpl("mygames")
            credentials.accessToken = token

            val user = jsonMap.get("user", MRGSMap())
            if (user != null && !user.isEmpty()) {
                credentials.user = MrgsUserMapper.buildAuthUser(user)
            }

            callback.onSuccess(credentials)
        }
    }
    if (response.second != null) {
        callback.onError(response.second)
    }
}

/** Fetches the user the access token belongs to; the callback gets the user or an error. */
fun AccessTokenUrl.send(callback: MRGSAuthentication.UserCallback) {
    val loader = this
        val result: Either<String, MRGSError>
    // With reachability 0 or below no request is made, and the callback gets the
    // NO_CONNECTION error.
    if (MRGSDevice.getInstance().reachability > 0) {
        result = try {
            val client = MRGSRestClient(loader.url)
            client.readTimeout = 30000
            client.connectTimeout = 30000
            client.execute(MRGSRestClient.RequestMethod.POST)
            val code = client.responseCode
            // Only a 200 response yields a value. An "error" key in the body or an
            // empty body still ends as an error.
            if (code == 200) {
                val body = client.responseBody
                if (!androidx.compose.foundation.text.m_2.h(body)) {
                    val map = MRGSJson.mapWithString(body)
                    val error = if (map != null && map.containsKey("error")) {
                        Optional.of(ErrorFactory.create(map.get("error") as String?))
                    } else {
                        Optional.EMPTY
                    }
                    if (error.isPresent()) {
                        Either<String, MRGSError>(null, error.get() as MRGSError)
                    } else {
                        Either<String, MRGSError>(body, null)
                    }
                } else {
                    Either<String, MRGSError>(null, ErrorFactory.create("Data is empty"))
                }
            } else if (client.timedOut) {
                Either<String, MRGSError>(
                    null,
                    MRGSError(MRGSAuthenticationError.NO_CONNECTION.code, "Timeout error.")
                )
            } else {
                Either<String, MRGSError>(null, MRGSError(code, "HTTP Response error"))
            }
        } catch (e: Throwable) {
            // Any throwable from the request becomes an error result instead of
            // escaping run().
            Either<String, MRGSError>(null, ErrorFactory.create(e.message))
        }
    } else {
        val error = MRGSAuthenticationError.NO_CONNECTION
        result = Either<String, MRGSError>(null, MRGSError(error.code, error.description))
    }
    // When the value is empty and the error is null, neither callback method is
    // called.
    val value = result.left
    if (!androidx.compose.foundation.text.m_2.h(value)) {
        val map = MRGSJson.mapWithString(value)
        // A body that doesn't parse falls back to an empty map, so the missing "user"
        // entry leads to onError.
        val user = (map ?: MRGSMap()).get("user", MRGSMap())
        if (user != null && !user.isEmpty()) {
            callback.onSuccess(MrgsUserMapper.buildAuthUser(user))
        } else {
            callback.onError(ErrorFactory.create("Can not get user info from request"))
        }
    } else {
        val error = result.right
        if (error != null) {
            callback.onError(error)
        }
    }
}
