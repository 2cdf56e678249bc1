package com.vk.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/** Location permission check. */
object LocationPermissions {
    /** Whether the app may read the location (fine or coarse). */
    @JvmStatic
    fun isGranted(context: Context): Boolean =
        context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
