/*
 * Runs one of three background jobs chosen by kind. Kind 0 checks for signs of a rooted device in
 * four stages, each run only if the earlier ones found nothing, and records "1" or "0" under
 * "rooted" in the target store. Kind 1 dismisses a bottom sheet. Any other kind asks Stat's event
 * storage to handle two session snapshots for a JsonContext, logging each failure instead of
 * rethrowing it.
 */
package ads

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.Stat
import statdata.JsonContext
import statdata.SessionInfo
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Locale

class BackgroundTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val store = target as com.my.target.q_2
                // Root detection: build tags, su binaries, "which su" output and Magisk mounts
                var i3 = 0
                // i3 is a 0/1 flag that is also the stored value, and once any stage sets it to 1
                // every later stage is skipped. Build.TAGS can be null, which the check below
                // allows for.
                val buildTags = Build.TAGS
                if (buildTags != null && buildTags.contains("test-keys")) {
                    i3 = 1
                }
                if (i3 == 0) {
                    val paths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
                    var i4 = 0
                    // The loop stops at the first path that exists.
                    while (i4 < paths.size) {
                        val obj = File(paths[i4])
                        if (obj.exists()) {
                            i3 = 1
                            break
                        }
                        i4++
                    }
                }
                if (i3 == 0) {
                    val obj = Runtime.getRuntime()
                    val cmds = arrayOf("/system/xbin/which su", "/system/bin/which su", "which su")
                    var i6 = 0
                    while (i6 < cmds.size) {
                        val cmd = cmds[i6]
                        var process: Process? = null
                        var bufferedReader2: BufferedReader? = null
                        var found = false
                        // closed starts true and becomes false only if closing the reader throws.
                        var closed = true
                        try {
                            process = obj.exec(cmd)
                            bufferedReader2 = BufferedReader(InputStreamReader(process.inputStream))
                            val sb = StringBuilder()
                            while (true) {
                                val line = bufferedReader2.readLine() ?: break
                                sb.append(line)
                            }
                            // destroy runs here and again in finally, and the second call covers
                            // the case where reading throws before this line.
                            process.destroy()
                            // Any non-empty output counts. A command that cannot run throws, the
                            // error is swallowed, and the loop moves on to the next command.
                            if (!TextUtils.isEmpty(sb.toString())) {
                                i3 = 1
                                found = true
                            }
                        } catch (e2: Throwable) {
                        } finally {
                            try {
                                bufferedReader2?.close()
                            } catch (e3: Throwable) {
                                closed = false
                            }
                            try {
                                process?.destroy()
                            } catch (e3: Throwable) {
                            }
                        }
                        // Stops only when the command printed something and its reader closed cleanly
                        if (found && closed) {
                            break
                        }
                        i6++
                    }
                }
                if (i3 == 0) {
                    // Builds the path to this process's own mount table, for example
                    // /proc/1234/mounts for pid 1234, with Locale.US keeping the digits ASCII.
                    val format = String.format(Locale.US, "/proc/%d/mounts", android.os.Process.myPid())
                    var br: BufferedReader? = null
                    try {
                        br = BufferedReader(InputStreamReader(FileInputStream(format)))
                        val magiskMounts = arrayOf("/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img", "/sbin/.core/db-0/magisk.db")
                        while (true) {
                            val line = br.readLine() ?: break
                            for (i in 0 until magiskMounts.size) {
                                if (line.contains(magiskMounts[i])) {
                                    i3 = 1
                                    // This break leaves only the inner loop, so reading goes on
                                    // through the remaining lines while the flag stays 1.
                                    break
                                }
                            }
                        }
                    } catch (e2: Throwable) {
                    } finally {
                        try {
                            br?.close()
                        } catch (e3: Throwable) {
                            // ignore
                        }
                    }
                }
                // The flag is stored as its string form, "1" or "0".
                store.put2("rooted", i3.toString())
            }
            1 -> {
                val bottomSheet = target as ModalBottomSheet
                // dismissAllowingStateLoss lets the dismissal go ahead even after the host's state
                // has been saved, where a plain dismiss would throw.
                bottomSheet.dismissAllowingStateLoss()
            }
            else -> {
                val platform = target as JsonContext
                try {
                    // Stat.d is passed with true and Stat.e with false. Each call has its own try,
                    // so a failure in the first does not skip the second, and both do nothing
                    // while Stat.f is null.
                    val eventStorage = Stat.f
                    eventStorage?.u(Stat.d.get() as SessionInfo, true, platform)
                } catch (e4: Throwable) {
                    Log.w(Stat.javaClass.simpleName, e4)
                }

                try {
                    val eventStorage = Stat.f
                    eventStorage?.u(Stat.e.get() as SessionInfo, false, platform)
                } catch (e4: Throwable) {
                    Log.w("Stat", e4)
                }

            }
        }
    }
}
