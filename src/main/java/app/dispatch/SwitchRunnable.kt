/*
 * Runs one of three tasks chosen by kind: starting DelayedStarter's delayed animator, flushing
 * collected logcat output, or calling r on the l_2 target.
 */
package app.dispatch

import com.vk.log.internal.utils.FileManager
import app.logwriter.LogcatSink

class SwitchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as DelayedStarter).delayedAnimator.start()
            }
            1 -> {
                with(target as LogcatSink) {
                    // Collected lines go to fileMain before outputBuffer is emptied, so the buffer
                    // is reset only after the write call returns.
                    fileManager.a(provider().collector.collect(), fileMain)
                    outputBuffer.setLength(0)
                    // Run the follow-up task only when both log files exist
                    if (FileManager.e(fileMain) && FileManager.e(fileSystem)) {
                        executor().execute(flushTask)
                    }
                }
            }
            else -> {
                (target as com.vk.silentauth.client.l_2).r()
            }
        }
    }
}
