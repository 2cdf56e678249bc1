/*
 * Runs one of three tasks chosen by kind: animating a DelayedStarter, calling a on a b0_2 target,
 * or passing the file at path to fileManager.
 */
package app.dispatch

import app.logwriter.ExecutorSink

import java.io.File

class SwitchTaskRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as DelayedStarter).apply {
                    firstAnimator.start()
                    // delayedStart runs 2000 ms after the first animator starts.
                    host.postDelayed(delayedStart, 2000L)
                }
            }
            1 -> {
                (target as com.my.tracker.obfuscated.b0_2).a()
            }
            else -> {
                with(target as ExecutorSink) {
                    // Holding lock keeps this call from overlapping other code synchronized on the
                    // same lock.
                    synchronized(lock) { fileManager.d(File(path)) }
                }
            }
        }
    }
}
