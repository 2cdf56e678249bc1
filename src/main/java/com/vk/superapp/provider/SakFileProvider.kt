package com.vk.superapp.provider

import android.content.Context
import androidx.core.content.FileProvider

/**
 * The kit's file provider (declared in the manifest under [authority]): shares files of the app's
 * cache and files folders, such as a camera photo to upload, with other apps.
 */
class SakFileProvider : FileProvider() {
    companion object {
        @JvmStatic
        fun authority(context: Context): String = context.packageName + ".vk.superappkit.provider"
    }
}
