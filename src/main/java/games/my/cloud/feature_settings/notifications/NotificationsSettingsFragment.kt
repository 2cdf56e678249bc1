/*
 * Shows a notifications settings screen with a title bar and two labelled switches, one for
 * newsletter consent and one for the review-after-session setting. Content collects two view model
 * flows as Compose state and hands them, with the matching view model setters, to SetComposition.
 * A toggle therefore goes to the view model, and the switch only changes when the flow emits the
 * new value. Errors arrive through onScreenEvent and are passed to handleError together with the
 * view model.
 */
package games.my.cloud.feature_settings.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels

import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.SwitchCloud
import games.my.cloud.base.ui.theme.p_teal_800
import games.my.cloud.tv.R

import javax.inject.Inject

class NotificationsSettingsFragment : HiltInjectedNotificationsFragment() {
  override val viewModel by viewModels<NotificationsSettingsViewModel>()
  /**
   * Injected field; it is read only in the back-arrow click handler, so it must be set before that
   * arrow can be tapped.
   */
  @Inject lateinit var navigation: VmNavigation

  @Composable
  override fun Content() {
    // Both switches show as on until each flow emits its first value, because the initial value is
    // true.
    val newsletterConsent by viewModel.newsletterConsentFlow.collectAsState(initial = true)
    val reviewEnabled by viewModel.reviewEnabledFlow.collectAsState(initial = true)
    SetComposition(
      newsletterConsent,
      reviewEnabled,
      viewModel::setNewsletterConsent,
      viewModel::setReviewEnabled
    )
  }

  override fun onScreenEvent(screenEvent: NotificationsSettingsState) {
    // Used as a statement, so any state other than Error passes through without effect.
    when (screenEvent) {
      is NotificationsSettingsState.Error -> handleError(screenEvent.throwable, viewModel)
    }
  }

  /**
   * Holds no state of its own: switch positions come only from the parameters, and changes leave
   * only through the callbacks.
   */
  @Composable
  fun SetComposition(
    newsletterState: Boolean,
    reviewState: Boolean,
    onNewsletterChange: (Boolean) -> Unit,
    onReviewsChange: (Boolean) -> Unit,
  ) {
    val resources = LocalContext.current.resources
    val margin = dimensionResource(R.dimen.margin_view_screen)
    Surface(modifier = Modifier.fillMaxSize(), color = p_teal_800) {
      Column(Modifier.fillMaxSize()) {
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = margin)
            .height(dimensionResource(R.dimen.action_bar_height)),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // The back arrow is drawn only when the isTablet resource is false; the title is drawn
          // either way.
          if (!resources.getBoolean(R.bool.isTablet)) {
            Image(
              painterResource(R.drawable.ic_back_arrow), modifier = Modifier
                .clickable {
                  navigation.navigateUp()
                },
              contentDescription = ""
            )
          }
          // The title's start padding adds to the row's horizontal padding, so without the arrow
          // the text starts two margins in from the edge.
          Text(
            resources.getString(R.string.settings_main_item_notifications),
            fontSize = 22.sp,
            modifier = Modifier.padding(start = margin)
          )
        }
        // SpaceBetween pushes the label to the left edge and the switch to the right edge within
        // the margins.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = margin),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically,
        ) {

          Text(
            resources.getString(R.string.settings_notifications_news_consent),
            fontSize = 16.sp,
            modifier = Modifier.padding(vertical = 18.dp),
          )
          // Passes the new Boolean straight to the newsletter setter given by Content.
          SwitchCloud(
            checked = newsletterState,
            onCheckedChange = onNewsletterChange
          )
        }
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = margin),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically,
        ) {

          Text(
            resources.getString(R.string.settings_notifications_review_after_session),
            fontSize = 16.sp,
            modifier = Modifier.padding(vertical = 18.dp),
          )
          // Same wiring as the newsletter switch, but it drives the review setting.
          SwitchCloud(
            checked = reviewState,
            onCheckedChange = onReviewsChange
          )
        }
      }
    }
  }
}
