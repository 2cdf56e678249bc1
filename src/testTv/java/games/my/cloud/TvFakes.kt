package games.my.cloud

import app.prefs.SharedPrefsAuthStorage
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer

// What the TV flavour's tests share: the phone's side of the stand-in backend, and a TV signed in before the start.

/** What a phone sends to the backend: [body] posted to [path], with the phone's [token] when given; the answer. */
fun postAsPhone(path: String, body: String, token: String? = null): String {
    val connection = URL(StubServer.shared().baseUrl() + path).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    token?.let { connection.setRequestProperty("Authorization", it) }
    connection.outputStream.use { it.write(body.toByteArray()) }
    assertEquals(200, connection.responseCode)
    return connection.inputStream.bufferedReader().readText()
}

/** The [field] (access_token, refresh_token) of the tokens the backend issues for the sign-in [code]. */
fun issuedToken(code: String, field: String = "access_token"): String =
    Regex("\"$field\":\"([^\"]+)\"").find(postAsPhone("/auth/token", "{\"code\":\"$code\"}"))!!.groupValues[1]

/** A TV signed in before the start: the tokens the backend issued for [code] stored as the TV sign-in stores them. */
fun signedInTv(code: String) {
    val storage = SharedPrefsAuthStorage(RuntimeEnvironment.getApplication())
    storage.refreshToken = issuedToken(code, "refresh_token")
    storage.accessToken = "expired"
    storage.accessTokenExpiry = 0L
}
