/*
 * Shows the feedback success screen. Once its view exists, it asks SuccessViewModel to start the
 * screen, and it turns the view model's events into actions: errors go to handleError together
 * with the view model, and CloseEvent leaves the screen through the injected navigation.
 */
package games.my.cloud.feature_feedback.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackSuccessBinding
import javax.inject.Inject

class FeedbackSuccessFragment : HiltFeedbackSuccessFragment<SuccessViewModel, FragmentFeedbackSuccessBinding, ScreenEvent>() {

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: SuccessViewModel by viewModels()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFeedbackSuccessBinding =
        FragmentFeedbackSuccessBinding::inflate

    override fun handleEvents(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Error -> handleError(screenEvent.throwable, viewModel)
            // This event arrives about one second after loadScreen, so the screen closes itself
            // without any user input.
            ScreenEvent.CloseEvent -> navigation.navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadScreen()
    }
}
