package app.network.interceptors

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import games.my.cloud.ThisApp
import host.HostResolver
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import games.my.cloud.ServerSettings

/**
 * The app's start hands the device's network state to the API client's host fallback: a request whose host does not
 * resolve goes once to the actual API host while the device is offline, and fails as it is while the device is online.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
class HostFallbackStartTest {
    @get:Rule val settings = ServerSettings()

    private lateinit var hosts: Pair<String, String>

    @Before
    fun keepHosts() {
        hosts = HostResolver.oldVkHost to HostResolver.actualVkHost
    }

    @After
    fun putHostsBack() {
        HostResolver.setHost(hosts.first)
        HostResolver.setHost(hosts.second)
    }

    private fun network(online: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun anOfflineDeviceRetriesAFailedHostOnTheActualHost() {
        val server = settings.server
        // The saved host that no longer resolves, and the actual one (this machine's stand-in server).
        HostResolver.setHost("old-api.invalid")
        HostResolver.setHost("127.0.0.1")
        val client = OkHttpClient.Builder()
            .dns(object : Dns {
                override fun lookup(hostname: String): List<InetAddress> =
                    if (hostname.endsWith(".invalid")) throw UnknownHostException(hostname) else Dns.SYSTEM.lookup(hostname)
            })
            .addInterceptor(HostFallbackInterceptor { false })
            .build()
        val request = Request.Builder().url("http://old-api.invalid:${server.port()}/method/fallback.check").build()

        network(online = true)
        assertTrue(runCatching { client.newCall(request).execute() }.exceptionOrNull() is UnknownHostException)
        assertTrue(server.requests().none { it.contains("fallback.check") })

        network(online = false)
        client.newCall(request).execute().close()
        assertTrue(server.requests().any { it.contains("/method/fallback.check") })
    }
}
