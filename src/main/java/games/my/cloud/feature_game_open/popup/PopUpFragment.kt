/*
 * Shows a centered modal popup whose title and message come from the fragment arguments, with
 * maintenance texts used when either is missing. The positive button asks the listener to open the
 * dashboard and then dismisses the popup. Errors come back from PopUpViewModel as screen events
 * and are passed to handleError together with the view model.
 */
package games.my.cloud.feature_game_open.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.tv.R
import nl.FragmentPopupBinding

@AndroidEntryPoint
class PopUpFragment : HiltPopUpDialog() {

    /**
     * Read once, on first access; null when there are no arguments or the key is absent, which
     * selects the fallback text in onCreateView.
     */
    val title by lazy {
        arguments?.getString("POPUP_TITLE")
    }
    val subtitle by lazy {
        arguments?.getString("POPUP_SUBTITLE")
    }
    /**
     * When null, the positive button only dismisses the popup without any navigation.
     */
    @JvmField var listener: VmNavigation? = null

    override fun getDialogType(): BaseModalDialog.DialogType = BaseModalDialog.DialogType.CENTER

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPopupBinding
        get() = FragmentPopupBinding::inflate

    public override val viewModel: PopUpViewModel by viewModels()

    override fun handleScreenEvent(screenEvent: PopUpScreenEvent) {
        when (screenEvent) {
            is PopUpScreenEvent.Error -> {
                handleError(screenEvent.throwable, viewModel)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super call has to run first so that binding is set up; each binding!! below throws
        // if it is still null.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Fall back to the maintenance texts when no arguments were passed
        val validTitle = title ?: getString(R.string.game_maintenance_title)
        val validSubtitle = subtitle ?: getString(R.string.game_maintenance_subtitle)
        binding!!.title.text = validTitle
        binding!!.message.text = validSubtitle

        binding!!.positiveButton.setOnClickListener {
            launchOrNavigateDashboard()
            dismiss()
        }

        return view
    }

    private fun launchOrNavigateDashboard() {
        listener?.openDashboard()
    }

    companion object {

        private const val DEFAULT_ID = 0

    }

}
