/*
 * For type 0, deletes a REGISTERED installation on the server with an authorized DELETE, tried at
 * most twice, then rewrites its local record as NOT_GENERATED. Any other type runs an ApiCommand
 * with the superapp API manager and returns its result. An exception from the request loop skips
 * the local reset.
 */
package app.installations

import android.net.TrafficStats
import android.util.Log
import app.commands.ApiCommand
import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.installations.a_2
import com.google.firebase.installations.local.PersistedInstallation
import com.google.firebase.installations.remote.c_2
import com.vk.superapp.api.core.SuperappApiCore
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

class InstallationDeleter(val target: Any, val type: Int) : Callable<Any> {
  override fun call(): Any? {
    when(type) {
      0 -> {
        val installations = (target as a_2)
        // Field j is cleared under the object's own lock before the record is read.
        synchronized(installations) { installations.j = null; Unit }
        var iid: com.google.firebase.installations.local.a_2 = installations.d()
        if (iid.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
          val fid: String? = iid.b
          val delDetail0: String? = installations.a.options.a
          val projectId0: String? = installations.a.options.g
          val authToken: String? = iid.e
          val client: c_2 = installations.b
          // A null project id or fid is formatted as the text null.
          val url: URL = c_2.a(String.format("projects/%s/installations/%s", projectId0, fid))
          var retryCount: Int = 0
          // retryCount values 0 and 1 give two attempts at most.
          while (retryCount <= 1) {
            TrafficStats.setThreadStatsTag(32770)
            val conn: HttpURLConnection = client.c(delDetail0, url)
            try {
              conn.requestMethod = "DELETE"
              conn.addRequestProperty("Authorization", "FIS_v2 $authToken")
              val code: Int = conn.responseCode
              // 401 and 404 end the loop just as 200 does, so the local reset still follows.
              if (code == 200 || code == 401 || code == 404) {
                break
              }
              c_2.b(conn, null, delDetail0, projectId0)
              // Two 503 replies leave retryCount at 2, and the throw after the loop runs.
              if (code == 429 || code in 500..599) {
                ++retryCount
                continue
              }
              // Codes such as 400 or 403 fail at once with no retry.
              Log.e(
                  "Firebase-Installations",
                  "Firebase Installations can not communicate with Firebase server APIs due to invalid configuration. Please update your Firebase initialization process and set valid Firebase options (API key, Project ID, Application ID) when initializing Firebase.")
              throw FirebaseInstallationsException("Bad config while trying to delete FID",
                  FirebaseInstallationsException.Status.BAD_CONFIG)
            } catch (ignored: IOException) {
              ++retryCount
            } finally {
              // This runs on break, continue and throw alike.
              conn.disconnect()
              TrafficStats.clearThreadStatsTag()
            }
          }
          // Attempts left over means the loop was left by a successful delete
          if (retryCount > 1) {
            // Only two failed attempts bring retryCount to 2, since a break leaves it at 0 or 1.
            throw FirebaseInstallationsException("Firebase Installations Service is unavailable. Please try again later.",
                FirebaseInstallationsException.Status.UNAVAILABLE)
          }
        }
        val iidb: com.google.firebase.installations.local.a_2.a_3 = iid.h()
        iidb.b(PersistedInstallation.RegistrationStatus.NOT_GENERATED)
        iid = iidb.a()
        installations.e(iid)
      }
      else -> return (target as ApiCommand).execute(SuperappApiCore.getApiManager())
    }
    // Type 0 always returns null once the reset is done.
    return null
  }
}
