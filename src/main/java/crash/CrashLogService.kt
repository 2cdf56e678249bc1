package crash

import android.content.Context
import android.os.Build
import android.util.Log
import com.vungle.warren.VungleLogger
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The kit's crash log: CrashHandler (installed by SuperappKit at start) hands it the crashes in
 * the kit's code, and it writes each one to a file of the `crash_logs` folder.
 */
class CrashLogService(context: Context) {

    @JvmField
    val enabled = AtomicBoolean(true)

    private val bundleId = context.packageName
    private val appVersion = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull()

    val cache = CrashLogCache(File(context.filesDir, "crash_logs"))

    init {
        cache.callback = CrashReporter.Hook(this)
    }

    fun writeLog(level: VungleLogger.LoggerLevel, context: String, message: String, exception: String, threadId: String) {
        cache.writeCrashLog(level.toString(), context, message, exception, threadId, bundleId, appVersion, Build.MODEL)
    }

    /** A full log file was set aside as pending; the program has no log upload, so it stays in the folder. */
    fun onLogWritten() {
        Log.i("CrashLogService", "log file set aside")
    }
}
