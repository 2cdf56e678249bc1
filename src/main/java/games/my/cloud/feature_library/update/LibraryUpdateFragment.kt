/*
 * Shows a centered modal dialog whose update button calls downloadUpdate(), passes error events
 * from its view model to the shared error handler, and ends the whole app process once the dialog
 * is destroyed.
 */
package games.my.cloud.feature_library.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_library.databinding.FragmentUpdateBinding
import javax.inject.Inject
import kotlin.system.exitProcess

@AndroidEntryPoint
class LibraryUpdateFragment : LibraryUpdateHiltDialog() {

    @Inject
    lateinit var vmNavigation: VmNavigation

    /**
     * Created by viewModels(), so the view model is scoped to this fragment and lasts as long as
     * the dialog.
     */
    public override val viewModel: LibraryUpdateViewModel by viewModels()

    override fun getDialogType(): BaseModalDialog.DialogType = BaseModalDialog.DialogType.CENTER


    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentUpdateBinding =
        FragmentUpdateBinding::inflate

    override fun handleEvents(screenEvent: LibraryUpdateEvent) {
        when (screenEvent) {
            is LibraryUpdateEvent.ErrorEvent -> {
                handleError(screenEvent.throwable, viewModel)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The listeners are set only after the superclass has built the view, so binding refers to
        // the inflated layout.
        binding.updateAction.setOnClickListener { downloadUpdate() }
        // The empty listener makes the message view take taps itself, so they do not pass through
        // to views beneath it.
        binding.messageView.setOnClickListener { }
        return view
    }

    override fun onDestroy() {
        // The superclass teardown runs first, because exitProcess never returns.
        super.onDestroy()
        // Destroying this dialog terminates the whole process.
        exitProcess(0)
    }

    companion object {

        const val DEFAULT_FLAGS = 0
    }
}
