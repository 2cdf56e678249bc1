package com.vk.superapp.browser.ui

internal object ContactsPermissionCallback : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        // Nothing to do when the permission is denied
    }
}
