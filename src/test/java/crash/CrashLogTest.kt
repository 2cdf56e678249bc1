package crash

import games.my.cloud.ThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The kit's start installs the crash handler; a crash in the kit's code is written to the crash log folder. Own
 * sandbox: the kit starts once a sandbox, and the default handler is one per JVM, so a start in another sandbox after
 * the one of a shared sandbox puts that sandbox's handler in front; here the start is this class's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class, instrumentedPackages = ["crash"])
class CrashLogTest {
    private val before = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)

    private fun crash(className: String) = IllegalStateException("boom").apply {
        stackTrace = arrayOf(StackTraceElement(className, "run", "X.kt", 1))
    }

    private fun crashFiles() = File(RuntimeEnvironment.getApplication().filesDir, "crash_logs")
        .listFiles { f -> f.name.endsWith("_crash") }.orEmpty()

    @Test
    fun aCrashInTheKitIsWrittenAndHandedOn() {
        // The start installed it (the kit starts once a sandbox, so the test writes through a handler of its own).
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        val handedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn += e }
        val handler = CrashHandler(CrashReporter.Hook(CrashLogService(RuntimeEnvironment.getApplication())))
        handler.uncaughtException(Thread.currentThread(), crash("com.vk.superapp.Page"))

        val log = crashFiles().single().readText()
        assertTrue(log, log.contains("\"level\":\"CRASH\"") && log.contains("boom"))
        assertEquals(1, handedOn.size)
    }

    @Test
    fun aCrashOutsideTheKitIsOnlyHandedOn() {
        val handedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn += e }
        val handler = CrashHandler(CrashReporter.Hook(CrashLogService(RuntimeEnvironment.getApplication())))
        handler.uncaughtException(Thread.currentThread(), crash("games.my.cloud.Screen"))

        assertEquals(0, crashFiles().size)
        assertEquals(1, handedOn.size)
    }
}
