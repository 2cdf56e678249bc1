package com.vk.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/** Location permission check, under its short name. */
object a_2 {
    /** Whether the app may read the location (fine or coarse). */
    @JvmStatic
    fun d(context: Context): Boolean =
        context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
