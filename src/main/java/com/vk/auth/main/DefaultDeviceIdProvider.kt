package com.vk.auth.main

import android.content.Context
import com.vk.core.util.DeviceIdProvider

/**
 * The device id store the sign-in library installs: the id is made once and kept in the app's
 * preferences (the Storage defaults), always through the application context.
 */
class DefaultDeviceIdProvider(context: Context) : DeviceIdProvider.Storage {

    private val appContext: Context = context.applicationContext ?: context

    override fun getDeviceId(context: Context): String? = super.getDeviceId(appContext)

    override fun setDeviceId(context: Context, deviceId: String) = super.setDeviceId(appContext, deviceId)
}
