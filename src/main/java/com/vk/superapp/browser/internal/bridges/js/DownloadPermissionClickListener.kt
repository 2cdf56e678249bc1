/*
 * On a dialog click, asks for the storage permissions through PermissionHelper, using the storage
 * string for both text arguments. It hands over a DownloadFileHandler built from the bridge,
 * context and all download details, and a DownloadDeniedHandler built from the bridge alone.
 */
package com.vk.superapp.browser.internal.bridges.js

import android.content.Context
import android.content.DialogInterface
import com.vk.permission.PermissionHelper
import games.my.cloud.tv.R

class DownloadPermissionClickListener(
    val browserBridge: JsVkBrowserCoreBridge,
    val context: Context,
    val url: String,
    val filename: String,
    val requestId : String
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException before
        // any permission request starts.
        PermissionHelper.requestPermissions(
            context as androidx.fragment.app.FragmentActivity,
            PermissionHelper.STORAGE_PERMISSIONS,
            R.string.vk_permissions_storage,
            R.string.vk_permissions_storage,
            DownloadFileHandler(browserBridge, context, url, filename, requestId),
            DownloadDeniedHandler(browserBridge)
        )
    }
}
