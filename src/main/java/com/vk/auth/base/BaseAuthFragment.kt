package com.vk.auth.base

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.tv.R

/**
 * The base of the sign-in screens: builds the screen's presenter ([createPresenter]) when the
 * fragment is created, and shows for it what [AuthView] asks. Each screen attaches itself to its
 * presenter once its views exist; the base detaches it when they go.
 */
abstract class BaseAuthFragment<P : AuthPresenter<*>> : Fragment(), AuthView {

    private var presenterRef: P? = null

    val presenter: P
        @JvmName("requirePresenter")
        get() = presenterRef ?: throw IllegalStateException("The presenter is created in onCreate")

    fun getPresenter(): P = presenter

    fun presenter(): P = presenter

    fun e2(): P = presenter

    abstract fun createPresenter(savedInstanceState: Bundle?): P

    /** The screen reported to the statistics; null for none. */
    open fun getEventScreen(): SchemeStatSak.EventScreen? = null

    /** Locks the screen's controls while a request runs. */
    open fun setControlsLocked(locked: Boolean) = Unit

    /** Shows or hides the screen's blocking progress. */
    open fun setDialogVisible(visible: Boolean) = Unit

    /** The background colour of the screen's main button; 0 keeps the layout's own. */
    open val primaryButtonBackground: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterRef = createPresenter(savedInstanceState)
    }

    override fun onDestroyView() {
        presenterRef?.detachView()
        super.onDestroyView()
    }

    override fun setProgressVisible(visible: Boolean) {
        setControlsLocked(visible)
        setDialogVisible(visible)
    }

    override fun setKeyboardVisible(visible: Boolean) {
        val target = view ?: return
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) {
            target.findFocus()?.let { imm.showSoftInput(it, 0) }
        } else {
            imm.hideSoftInputFromWindow(target.windowToken, 0)
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun showAuthErrorDialog(message: String) {
        showAlertDialog(getString(R.string.vk_auth_error), message, getString(R.string.vk_ok))
    }

    override fun showAlertDialog(
        title: String?,
        message: String,
        positiveText: String?,
        positiveAction: Function0<Unit>?,
        negativeText: String?,
        negativeAction: Function0<Unit>?,
        cancelable: Boolean,
        cancelAction: Function0<Unit>?,
        dismissAction: Function0<Unit>?,
    ) {
        showAuthAlert(requireContext(), title, message, positiveText, positiveAction, negativeText, negativeAction,
            cancelable, cancelAction, dismissAction)
    }
}

/** The alert of the sign-in screens, full-screen and sheet alike; the negative button only when it has text. */
internal fun showAuthAlert(
    context: Context,
    title: String?,
    message: String,
    positiveText: String?,
    positiveAction: Function0<Unit>?,
    negativeText: String?,
    negativeAction: Function0<Unit>?,
    cancelable: Boolean,
    cancelAction: Function0<Unit>?,
    dismissAction: Function0<Unit>?,
) {
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveText) { _, _ -> positiveAction?.invoke() }
        .setOnCancelListener { cancelAction?.invoke() }
        .setOnDismissListener { dismissAction?.invoke() }
    if (negativeText != null) {
        builder.setNegativeButton(negativeText) { _, _ -> negativeAction?.invoke() }
    }
    builder.show()
}
