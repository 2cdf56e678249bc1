/*
 * A bound service whose onBind gives every client a SilentAuthBinder over this service's package
 * manager.
 */
package com.vk.silentauth.host

import android.app.Service
import android.content.Intent
import android.os.IBinder
import binder.SilentAuthBinder

internal class SilentAuthService : Service() {

    override fun onBind(intent: Intent): IBinder {
        return SilentAuthBinder(packageManager)
    }

}
