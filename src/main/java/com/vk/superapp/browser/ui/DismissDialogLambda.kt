/*
 * Dismisses whatever overlay the shared reference holds at invocation time; a null reference does
 * nothing.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.core.ui.Overlay

private class DismissDialogLambda(
    private val element: kotlin.jvm.internal.Ref.ObjectRef<Overlay?>
) : () -> Unit {

    override fun invoke() {
        element.element?.dismiss()
    }

}
