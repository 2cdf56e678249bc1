/*
 * Base for modal bottom sheets that reports show and dismiss to an optional LifecycleCallbacks. It
 * keeps lifecycleObserver registered with ThemeHelper only while the sheet is showing. Both
 * FragmentManager show overloads reset dismissed, call onShown and add the observer. The three
 * dismiss paths share the dismissed flag, so onDismissed and the observer removal happen once per
 * showing, even when dismiss is followed by the onDismiss callback.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ads.MenuToggleCallback
import theme.ThemeHelper

abstract class ModalBottomSheetBase : h.l_2() {

    var lifecycleListener: LifecycleCallbacks? = null

    val lifecycleObserver = MenuToggleCallback(this)

    /**
     * The transaction overload always throws, so every show goes through the guarded overloads
     * below.
     */
    override final fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw NotImplementedError()
    }

    override final fun showNow(manager: FragmentManager, tag: String?) {
        // When manager.O() returns true nothing happens, and onShown is not called.
        if (!manager.O()) {
            super.showNow(manager, tag)
            dismissed = false
            lifecycleListener?.onShown()
            ThemeHelper.addObserver(lifecycleObserver)
        }
    }

    override final fun show(manager: FragmentManager, tag: String?) {
        if (!manager.O()) {
            super.show(manager, tag)
            dismissed = false
            lifecycleListener?.onShown()
            ThemeHelper.addObserver(lifecycleObserver)
        }
    }

    /**
     * Set by whichever dismiss path runs first and cleared on each show.
     */
    var dismissed = false

    override fun dismiss() {
        super.dismiss()

        if (!dismissed) {
            dismissed = true
            lifecycleListener?.onDismissed()
            ThemeHelper.removeObserver(lifecycleObserver)
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()

        if (!dismissed) {
            dismissed = true
            lifecycleListener?.onDismissed()
            ThemeHelper.removeObserver(lifecycleObserver)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (!dismissed) {
            dismissed = true
            lifecycleListener?.onDismissed()
            ThemeHelper.removeObserver(lifecycleObserver)
        }
    }

    interface LifecycleCallbacks {

        fun onShown()

        fun onDismissed()
    }
}
