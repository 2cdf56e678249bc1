/*
 * A Runnable that runs one of five jobs chosen by kind, each casting payload to the type it needs.
 * kind 0 sets up device ids and the tracker for a Context. kind 1 runs a sequence on a u4_2
 * guarded by its m flag. kinds 2 and 3 pass payload to d0_2.a and w0_2.c. Any other kind invokes
 * payload as a Function0.
 */
package app.tracking

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.ui.util.DeviceIdRequester
import ads.ThreadUtils2
import com.my.target.s_2
import com.my.target.u4_2
import com.my.tracker.MyTracker
import com.my.tracker.obfuscated.d0_2
import com.my.tracker.obfuscated.w0_2
import core.provider2.Function0
import logs.Logger2

class DeferredTask(val payload: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val context = payload as Context
                DeviceIdRequester.request(context)
                val instance = s_2.o
                // On the main thread the three s_2 collection calls are skipped and only logged,
                // and the rest of kind 0 still runs.
                if (ThreadUtils2.isMainThread()) {
                    Logger2.log("FingerprintDataProvider: You must not call collectData method from main thread")
                } else {
                    instance.b.i(context)
                    instance.d.h(context)
                    instance.f.h(context)
                }
                val trackerInitialized = com.google.android.play.core.appupdate.d_2.b
                // d_2.b keeps tracker setup to one attempt. It is set to true even after a failure
                // or a missing key, so no later run retries.
                if (!trackerInitialized) {
                    try {
                        val metaData = context.packageManager
                            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                        (metaData.get("com.my.target.myTrackerSdkKey") as String?)?.let {
                            MyTracker.initTracker(
                                it,
                                context.applicationContext as Application
                            )
                        } ?: Logger2.log("myTracker SDK key is not provided")
                    } catch (th: Throwable) {
                        androidx.compose.material.FailureLogger.log(th, StringBuilder("Unable to initialize myTracker: "))
                    }
                    com.google.android.play.core.appupdate.d_2.b = true
                }
            }
            1 -> {
                val creative: u4_2? = payload as u4_2
                // The block runs only while m is true and clears m at the end, so a repeated run
                // does nothing until m is set again.
                if (creative!!.m) {
                    creative.k()
                    creative.c.run {
                        e(false)
                        f()
                    }
                    creative.m = false
                }
            }
            2 -> d0_2.a(payload as d0_2?)
            3 -> w0_2.c(payload as w0_2?)
            else -> {
                // Read only so that the snackbar holder class is initialized
                com.vk.core.snackbar.c_2.i
                (payload as Function0).invoke()
            }
        }
    }
}
