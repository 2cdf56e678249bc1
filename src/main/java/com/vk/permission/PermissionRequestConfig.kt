/*
 * Holds one request's permission sets and its granted and denied callbacks.
 */
package com.vk.permission

class PermissionRequestConfig(
    val requiredPermissions: Array<String>,
    val allPermissions: Array<String>,
    val onGranted: (List<String>) -> Unit,
    val onDenied: (List<String>) -> Unit
)
