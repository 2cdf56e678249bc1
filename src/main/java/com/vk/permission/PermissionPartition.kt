/*
 * Splits requested permission names into granted and denied lists by checking each against the
 * activity; a check that throws counts as denied.
 */
package com.vk.permission

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity

data class PermissionPartition(val granted: List<String>, val denied: List<String>) {
    /**
     * Each name is checked twice, once per filter, and both lists keep the request order.
     */
    constructor(context: FragmentActivity, requested: Iterable<String>) : this(requested.filter { it.isGranted(context) }, requested.filterNot { it.isGranted(context) })

    override fun toString(): String = "Permissions(granted=$granted, denied=$denied)"

    private companion object {
        fun String.isGranted(context: FragmentActivity): Boolean = try {
            context.checkCallingOrSelfPermission(this) == PackageManager.PERMISSION_GRANTED
        } catch (e: RuntimeException) {
            false
        }
    }
}
