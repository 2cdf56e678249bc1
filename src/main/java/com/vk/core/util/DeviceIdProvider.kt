package com.vk.core.util

import android.content.Context
import java.util.UUID

/**
 * The id of this install, sent with API calls. Made once (a random UUID) and kept by the
 * installed Storage, by default in the app's "device_id" preferences.
 */
object DeviceIdProvider {

    /** Keeps the device id. */
    interface Storage {
        fun getDeviceId(context: Context): String? =
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null)

        fun setDeviceId(context: Context, deviceId: String) {
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, deviceId).apply()
        }
    }

    private const val FILE = "device_id"
    private const val KEY = "device_id"

    @Volatile
    private var storage: Storage = object : Storage {}

    @JvmStatic
    fun setDeviceIdProvider(storage: Storage) {
        this.storage = storage
    }

    /** The kept id, made and kept on the first call. */
    @JvmStatic
    @Synchronized
    fun getDeviceId(context: Context): String {
        val kept = storage.getDeviceId(context)
        if (!kept.isNullOrEmpty()) return kept
        val deviceId = UUID.randomUUID().toString()
        storage.setDeviceId(context, deviceId)
        return deviceId
    }
}
