/*
 * Base dialog fragment that inflates a view binding in onCreateDialog and shows it in a platform
 * AlertDialog styled according to getDialogType. CENTER insets a centered background horizontally,
 * and BOTTOM pins the window to the bottom edge. The binding lives from onCreateDialog until
 * onDestroy. onCreateView only starts observing view-model events, with the fragment as lifecycle
 * owner.
 */
package games.my.cloud.base

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.base.extentions.getSpanCount
import games.my.cloud.tv.R
import kotlin.math.min

abstract class BaseModalDialog<T : ViewBinding, S : BaseEvent> : DialogFragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    protected abstract val viewModel: BaseViewModel<S>

    protected var _binding: T? = null
    val binding: T
        get() = _binding!!

    protected abstract fun handleEvents(baseEvent: S)

    /**
     * Defaults to BOTTOM when the span-count extension returns 2, and to CENTER for any other
     * value.
     */
    protected open fun getDialogType(): DialogType = if (getSpanCount() == 2) DialogType.BOTTOM else DialogType.CENTER

    enum class DialogType {
        BOTTOM,
        CENTER
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The activity's content view serves only as the parent for resolving layout params;
        // attachToRoot is false, so nothing is added to it.
        val contentView: View = requireActivity().findViewById(android.R.id.content)
        _binding = bindingInflater.invoke(LayoutInflater.from(activity), contentView as ViewGroup, false)

        // binding.root is valid here because _binding was set on the line above.
        return AlertDialog
            .Builder(activity)
            .setView(binding.root)
            .create()
            .also { dialog ->
                dialog.window?.let { window ->
                    val params = window.attributes

                    if (getDialogType() == DialogType.CENTER) {


                        // Tablets use a tenth of the shorter screen side, so 1200 px gives 120 px
                        // per side; other devices use 32 dp converted to pixels.
                        val k = if (resources.getBoolean(R.bool.isTablet))
                            0.1
                        else
                            32.dpToPx()

                        // Chosen by the runtime type of k: a Double is treated as a fraction, and
                        // anything else is taken as an Int pixel count.
                        val inset = when (k) {
                            is Double -> {
                                val minSize = min(
                                    resources.displayMetrics.widthPixels,
                                    resources.displayMetrics.heightPixels
                                )
                                (minSize * k).toInt()
                            }
                            else -> k as Int
                        }

                        val original = ContextCompat.getDrawable(
                            dialog.context,
                            R.drawable.bg_modal_dialog_centered_no_inset
                        )

                        window.setBackgroundDrawable(
                            InsetDrawable(
                            /* drawable = */ original,
                            /* insetLeft = */ inset,
                            /* insetTop = */ 0,
                            /* insetRight = */ inset,
                            /* insetBottom = */ 0,
                        ))
                        params.windowAnimations = R.style.ModalDialogCenter
                    } else {
                        window.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                dialog.context,
                                R.drawable.bg_modal_dialog
                            )
                        )
                        params.gravity = Gravity.BOTTOM
                        params.windowAnimations = R.style.ModalDialogBottom
                    }
                    // Writing the attributes back applies the gravity and animation set above.
                    window.attributes = params
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val parent = super.onCreateView(inflater, container, savedInstanceState)

        viewModel.events.observe(this, ::handleEvents)

        return parent
    }

    /**
     * Cleared in onDestroy rather than onDestroyView because the binding is created with the
     * dialog, not in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
