/*
 * Opens the support widget in a dark theme once the view is created, passing it a
 * HelpErrorConsumer built on this fragment. Errors raised in HelpViewModel come back as
 * HelpScreenEvent.Error through onScreenEvent and go to handleError.
 */
package games.my.cloud.feature_settings.help

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_settings.databinding.FragmentHelpBinding
import games.my.mrgs.support.MRGSMyGamesSupport
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig
import javax.inject.Inject

class HelpFragment : HiltHelpFragment() {

  @Inject
  lateinit var navigation: VmNavigation

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHelpBinding
    get() = FragmentHelpBinding::inflate

  /**
   * viewModels lazily scopes HelpViewModel to this fragment; the public override exposes it to the
   * base class.
   */
  private val viewModelDelegate by viewModels<HelpViewModel>()
  public override val viewModel: HelpViewModel
    get() = viewModelDelegate

  override fun onScreenEvent(screenEvent: HelpScreenEvent) {
    // Error is the sealed class's only subclass, so a new event type needs a branch here.
    when (screenEvent) {
      is HelpScreenEvent.Error -> handleError(screenEvent.throwable, viewModel)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The block waits for at least CREATED; activity must be attached, or the cast throws.
    lifecycleScope.launchWhenCreated {
      val myGameSupportWidgetConfig = MRGSMyGamesSupportWidgetConfig.newInstance()
      myGameSupportWidgetConfig.theme = MRGSMyGamesSupport.WidgetTheme.DARK

      MRGSMyGamesSupport.getInstance().show(
        activity as Activity,
        myGameSupportWidgetConfig,
        HelpErrorConsumer(this@HelpFragment)
      )
    }
  }
}
