package com.vk.superapp.logs

import android.content.Intent
import android.net.Uri
import com.vk.log.L
import com.vk.log.LoggerOutputTarget
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The kit's logger: lines go to files under sak_logs, and the archived logs are offered to share. */
@RunWith(RobolectricTestRunner::class)
class SuperappLoggerTest {

    // FileProvider keeps the roots it read for an authority for the whole process; the runner gives each test an
    // application with its own files folder, and the program's start in an earlier test has already used this authority.
    // The same start (the kit's, once a sandbox) has also set the logger up for that test's application: files
    // folder and sharing callback; init would keep them, so the logger starts out not set up.
    @Before
    fun setUp() {
        clearFileProviderRoots()
        L.initialized = false
        L.callbacks.clear()
    }

    @After
    fun tearDown() {
        L.setOutputTargets(emptySet())
        L.initialized = false
        L.callbacks.clear()
    }

    @Test
    fun linesGoToTheLogFilesAndTheArchiveIsShared() {
        val app = RuntimeEnvironment.getApplication()
        SuperappLogger.init(app, "sak", "1.0", app.filesDir, false)
        L.b("kit started")
        L.settings.executorProvider().submit {}.get(5, TimeUnit.SECONDS)
        val log = File(app.filesDir, "sak_logs/sak-0.log").readText()
        assertTrue(log, log.startsWith("VERSIONS: 1.0") && log.contains("kit started"))

        L.archiver.archive()
        var chooser: Intent? = null
        for (i in 0 until 50) {
            chooser = shadowOf(app).nextStartedActivity ?: run { Thread.sleep(100); null }
            if (chooser != null) break
        }
        assertNotNull(chooser)
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/zip", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("games.my.cloud.tv.vk.superappkit.provider", uri.authority)
    }
}

internal fun clearFileProviderRoots() =
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
