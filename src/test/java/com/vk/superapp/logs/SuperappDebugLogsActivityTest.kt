/*
 * Opens the debug logs screen with Robolectric and checks its send button. The button is off when
 * the logger is not set up; when it is set up, a press archives the written log file. The second
 * test sets up the L logger by hand in a temp folder, writes one line, waits on the logger's
 * executor, then listens for the archive through a callback and a latch. setUp and tearDown reset
 * the logger's process-wide state around each test.
 */
package com.vk.superapp.logs

import android.content.Context
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.vk.log.L
import com.vk.log.LogArchiveHandler
import com.vk.log.LoggerOutputTarget
import com.vk.log.internal.target.CollectionTargets
import com.vk.log.internal.utils.FileManager
import com.vk.log.internal.utils.LogArchiver
import com.vk.log.settings.FileSizeSettings
import com.vk.log.settings.LibraryUpdateScreenEvent
import com.vk.log.settings.LogSettings
import com.vk.log.settings.LoggerSettings
import com.vk.log.settings.StorageSizeSettings
import games.my.cloud.tv.R
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The debug logs screen the router opens: "Send logs" archives the log files; without file logging it is off. */
@RunWith(RobolectricTestRunner::class)
class SuperappDebugLogsActivityTest {

    /**
     * Set only by the test that creates a temp folder, so tearDown undoes logger setup only after
     * that test.
     */
    private var dir: File? = null

    // The program's start in an earlier test of this process may have turned file logging on for its own application
    // and left its sharing callback.
    @Before
    fun setUp() {
        // Each test starts with the logger marked not set up and with no leftover callbacks, which
        // is the state the disabled-button test relies on.
        L.initialized = false
        L.callbacks.clear()
    }

    @After
    fun tearDown() {
        if (dir != null) {
            // Empties the output targets and marks the logger not set up again before the folder
            // is deleted, so later tests do not inherit this logger.
            L.setOutputTargets(emptySet())
            L.initialized = false
            dir?.deleteRecursively()
        }
    }

    /**
     * Builds a new activity on each call, so the button reflects the logger state at that moment.
     */
    private fun sendButton(): Button {
        val activity = Robolectric.buildActivity(SuperappDebugLogsActivity::class.java).setup().get()
        return activity.findViewById(R.id.vk_debug_logs_send)
    }

    @Test
    fun sendIsOffWithoutFileLogging() {
        assertFalse(sendButton().isEnabled)
    }

    @Test
    fun sendArchivesTheLogFiles() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val logs = Files.createTempDirectory("sak_logs").toFile().also { dir = it }
        val header = LibraryUpdateScreenEvent.ShowUpdate({ emptyMap() }, { context })
        // The log folder is the temp directory, and the executor provider taken from a default
        // builder is the one the later submit waits on.
        val settings = LoggerSettings(
            true, false, false, LogSettings("app", logs.path, header),
            FileSizeSettings(1000, 3), StorageSizeSettings(2, 0), LoggerSettings.Builder { null }.executorProvider,
            context.getSharedPreferences("log", 0), { null }
        )
        // These assignments stand in for the logger's own setup, and initialized is set only after
        // every part has been assigned.
        L.settings = settings
        L.targets = CollectionTargets(settings)
        L.fileManager = FileManager(settings.executorProvider)
        L.archiver = LogArchiver(settings.fileSettings, L.fileManager, LogArchiveHandler())
        L.initialized = true
        // Only the CHUNK target is enabled for the line written next.
        L.setOutputTargets(setOf(LoggerOutputTarget.CHUNK))
        L.b("a line to send")
        // Submits an empty task to the logger's executor and waits up to 5 seconds for it, giving
        // the queued write its turn before the screen is built.
        L.settings.executorProvider().submit {}.get(5, TimeUnit.SECONDS)
        val archived = CountDownLatch(1)
        var ok = false
        val callback = object : L.Callback {
            override fun onLogsArchived(filePath: String?, success: Boolean) {
                // Success counts only with a non-null path to a non-empty file; the latch carries
                // the result back to the test thread.
                ok = success && filePath != null && File(filePath).length() > 0
                archived.countDown()
            }
            override fun onNewLogFile(path: String) {}
        }
        // The callback is removed in finally, so a failing assertion does not leave it registered
        // for other tests.
        L.callbacks.add(callback)
        try {
            val send = sendButton()
            assertTrue(send.isEnabled)
            send.performClick()
            // Waits at most 10 seconds for the archive, so a missing callback fails here instead
            // of hanging.
            assertTrue(archived.await(10, TimeUnit.SECONDS))
            assertTrue(ok)
        } finally {
            L.callbacks.remove(callback)
        }
    }
}
