/*
 * Sets up L the way the class comment describes. Settings point file logging at a temporary
 * directory with a header, and FileSizeSettings(100, 3) is the 100-byte size the rotation test
 * relies on. Before tests run, the setup installs targets, a file manager and an archiver built
 * from those settings, and turns on only the CHUNK output. Tests log through L, then drain the
 * logging executor before reading files, because writes happen there. tearDown turns output off,
 * clears the initialized flag, puts back the callbacks that were set aside and deletes the
 * directory.
 */
package com.vk.log

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vk.log.internal.target.CollectionTargets
import com.vk.log.internal.utils.FileManager
import com.vk.log.internal.utils.LogArchiver
import com.vk.log.settings.FileSizeSettings
import com.vk.log.settings.LibraryUpdateScreenEvent
import com.vk.log.settings.LogSettings
import com.vk.log.settings.LoggerSettings
import com.vk.log.settings.StorageSizeSettings
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** L set up the way SuperappLogger.init does it, writing to the CHUNK target. */
@RunWith(RobolectricTestRunner::class)
class FileLoggingTest {

    private lateinit var dir: File
    /**
     * Collects every path reported through onNewLogFile, in order.
     */
    private val newFiles = mutableListOf<String>()
    private val recorder = object : L.Callback {
        override fun onLogsArchived(filePath: String?, success: Boolean) {}
        override fun onNewLogFile(path: String) {
            newFiles += path
        }
    }

    private var others: List<L.Callback> = emptyList()

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        dir = Files.createTempDirectory("sak_logs").toFile()
        // The header combines a lazily computed map with an entry added here. The file text
        // expected below puts the added "VERSIONS:" line before the mapped "UID_USER:" line.
        val header = LibraryUpdateScreenEvent.ShowUpdate({ mapOf("UID_USER:" to "42") }, { context }).apply {
            add("VERSIONS:", "1.0")
        }
        val builder = LoggerSettings.Builder { null }.apply {
            enabled = true
            fileSettings = LogSettings("app", dir.path, header)
        }
        // LoggerSettings is built from the builder's fields but with explicit file and storage
        // size settings in place of the builder's.
        val settings = LoggerSettings(
            builder.enabled, builder.noUiLogger, builder.withoutCrash, builder.fileSettings,
            FileSizeSettings(100, 3), StorageSizeSettings(2, 0), builder.executorProvider,
            context.getSharedPreferences("log", 0), builder.appProvider
        )
        L.settings = settings
        // Callbacks that earlier tests of this sandbox left (the superapp logger's sharing) are set aside.
        others = L.callbacks.toList()
        L.callbacks.clear()
        L.callbacks.add(recorder)
        // Targets, file manager and archiver are all built from the settings just stored in
        // L.settings.
        L.targets = CollectionTargets(settings)
        L.fileManager = FileManager(settings.executorProvider)
        L.archiver = LogArchiver(settings.fileSettings, L.fileManager, LogArchiveHandler())
        // initialized is set before choosing output targets, so the CHUNK target is set up on a
        // logger already marked ready.
        L.initialized = true
        L.setOutputTargets(setOf(LoggerOutputTarget.CHUNK))
    }

    @After
    fun tearDown() {
        L.setOutputTargets(emptySet())
        L.initialized = false
        L.callbacks.remove(recorder)
        L.callbacks.addAll(others)
        dir.deleteRecursively()
    }

    private fun drain() {
        // Submits an empty task to the logging executor and blocks up to five seconds for it.
        // Files are read only after this returns.
        L.settings.executorProvider().submit {}.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun linesGoToHeadedFilesThatRotateWhenFull() {
        L.b("first line")
        drain()
        val first = File(dir, "app-0.log")
        val text = first.readText()
        // The header lines come first in the new file, each key followed by a space and its value.
        assertTrue(text, text.startsWith("VERSIONS: 1.0\nUID_USER: 42\n"))
        assertTrue(text, text.contains("D/FileLoggingTest: [") && text.contains("first line"))
        // Creating the first file is reported once, with its absolute path.
        assertEquals(listOf(first.absolutePath), newFiles)

        // The first file is past 100 bytes now: the next line starts the second file.
        L.e("second line")
        drain()
        val second = File(dir, "app-1.log").readText()
        assertTrue(second, second.contains("E/FileLoggingTest: [") && second.contains("second line"))
        // The second line went only to the new file.
        assertFalse(first.readText().contains("second line"))
        assertEquals(2, newFiles.size)
    }

    @Test
    fun archiveZipsTheLogsThenEmptiesTheFolderAndReports() {
        L.b("to be sent")
        drain()
        val done = CountDownLatch(1)
        var result: Pair<String?, Boolean>? = null
        L.callbacks.add(object : L.Callback {
            override fun onLogsArchived(filePath: String?, success: Boolean) {
                result = filePath to success
                // This callback removes itself once it has run, so it does not outlive the test.
                L.callbacks.remove(this)
                done.countDown()
            }
            override fun onNewLogFile(path: String) {}
        })

        // archive works asynchronously; the latch waits for its onLogsArchived report.
        L.archiver.archive()

        assertTrue(done.await(5, TimeUnit.SECONDS))
        val zip = File(result!!.first!!)
        assertTrue(result!!.second)
        // The zip holds a single entry, named "/app-0.log".
        ZipFile(zip).use { assertEquals(listOf("/app-0.log"), it.entries().toList().map { e -> e.name }) }
        // Only the zip is left in the log directory, so it was written there and the log files are
        // gone.
        assertEquals(listOf(zip), dir.listFiles()!!.toList())
    }
}
