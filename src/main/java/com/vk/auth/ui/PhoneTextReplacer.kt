/*
 * Deferred action that deletes count characters of the phone input at start and inserts the first
 * endIndex characters of insertedDigits there. For example, start 3, count 2, "4567" and endIndex
 * 2 put "45" at index 3.
 */
package com.vk.auth.ui

import android.text.Editable

class PhoneTextReplacer(
    private val phoneView: VkAuthPhoneView,
    private val start: Int,
    private val count: Int,
    private val insertedDigits: String,
    private val endIndex: Int
) : () -> Unit {

    override fun invoke() {
        val editable: Editable = phoneView.phoneInput.getText()
        editable.delete(start, start + count)
        val editable2: Editable = phoneView.phoneInput.getText()
        val substr = insertedDigits.substring(0, endIndex)
        editable2.insert(start, substr)
    }
}
