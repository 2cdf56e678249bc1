/*
 * Base bottom-sheet dialog fragment that inflates a view binding in onCreateView, clears it in
 * onDestroyView, and passes view-model events to handleEvents while the view exists. When the
 * dialog is shown, a show listener finds the Material sheet view and expands it. isFullScreen then
 * decides whether collapsing is skipped and which expanded offset applies. Subclasses supply the
 * binding inflater, the view model and the event handler.
 */
package games.my.cloud.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import games.my.cloud.base.extentions.dpToPx

abstract class BaseBottomSheetDialogFragment<T : ViewBinding, S : BaseEvent> : BottomSheetDialogFragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    protected abstract val viewModel: BaseViewModel<S>

    protected var _binding: T? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; outside that
     * window the !! throws.
     */
    val binding: T
        get() = _binding!!

    protected abstract fun handleEvents(baseEvent: S)

    protected abstract fun isFullScreen(): Boolean

    /** [isFullScreen] and the sheet's state callback, for a show listener outside the class. */
    internal fun fullScreen(): Boolean = isFullScreen()
    internal fun stateCallback(behavior: BottomSheetBehavior<*>): BottomSheetBehavior.BottomSheetCallback =
        BottomSheetStateCallback(this, behavior)

    protected class BottomSheetStateCallback(
        private val fragment: BaseBottomSheetDialogFragment<*, *>,
        behavior: BottomSheetBehavior<*>
    ) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Final, so every subclass gets this show listener; the sheet view is looked up inside the
     * listener because the listener runs only once the dialog is shown.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener {
                val bshd = dialog as BottomSheetDialog
                // If the Material sheet view is not found, the let block is skipped and the sheet
                // keeps its default behavior.
                val sheet = bshd.delegate.findViewById<View>(R.id.design_bottom_sheet)
                sheet?.let {

                    val behavior = BottomSheetBehavior.from(it)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    if (isFullScreen()) {
                        behavior.skipCollapsed = true
                    }
                    // Full screen gives an offset of 0; otherwise 134 dp converted to pixels.
                    behavior.expandedOffset = if (isFullScreen()) 0x0 else 134.dpToPx()
                    behavior.addBottomSheetCallback(BottomSheetStateCallback(this, behavior))
                }
            }
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return bindingInflater.invoke(inflater, container, false).also { 
            _binding = it
        }.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment outlives its view; binding then throws until the next
        // onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
    }

}
