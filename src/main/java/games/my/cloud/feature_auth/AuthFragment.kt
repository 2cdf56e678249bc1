/*
 * Fragment that starts the My.Games login when its view is created and then reacts to view model
 * states. On login success it sets the user id in several SDKs, logs analytics and asks the view
 * model to load the user. On login failure it clears intent data and navigates up. A Loaded state
 * or a missing-registration error leads to the library screen, and other errors go to the shared
 * error handler.
 */
package games.my.cloud.feature_auth

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.AnalyticsHolder
import com.ironsource.mediationsdk.IronSource
import games.my.cloud.base.BaseActivity
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_auth.databinding.FragmentAuthBinding
import games.my.cloud.tv.R
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSUsers
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.support.MRGSMyGamesSupport
import games.my.mrgs.tracker.MRGSTracker
import io.sentry.Sentry
import javax.inject.Inject

class AuthFragment : AuthHiltFragment() {

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: AuthViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAuthBinding
        get() = FragmentAuthBinding::inflate

    override fun handleScreenEvent(screenEvent: AuthState) {
        when (screenEvent) {
            is AuthState.Error -> {
                // A missing registration is not shown as an error: the user is registered and sent
                // to the library straight away.
                if(screenEvent.throwable is NoRegException) {
                    viewModel.registerUser()
                    navigateToLibrary()
                } else {
                    handleError(this, screenEvent.throwable, viewModel)
                }
            }

            AuthState.Loaded -> navigateToLibrary()
        }
    }

    /**
     * Progress is shown only when the host is a BaseActivity; navigation to the library happens
     * either way.
     */
    fun navigateToLibrary() {
        (activity as? BaseActivity)?.showProgress()
        navigation.navigate(R.id.action_global_libraryFragment)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MRGSMyGames.getInstance().login(object : MRGSLoginCallback {

            override fun onError(error: MRGSError) {
                // On login failure the stored intent data is cleared and the fragment goes back up
                // the navigation stack.
                viewModel.clearIntentRepository()
                navigation.navigateUp()
            }

            override fun onSuccess(credentials: MRGSCredentials) {
                // The same login user id is set in the support, users and IronSource SDKs before
                // any tracking runs.
                MRGSMyGamesSupport.getInstance().setCustomUserId(credentials.userId)
                MRGSUsers.getInstance().setUserId(credentials.userId)
                IronSource.setUserId(credentials.userId)
                val copy: MRGSUser = credentials.user
                INITIAL_VALUE.also {
                    MRGSTracker.trackEvent(games.my.mrgs.tracker.CustomEvent("cloud_authorization"))
                    AnalyticsHolder.getAnalytics().logEvent(
                        "authorization",
                        Bundle().apply { putString("item_id", copy.userId) }
                    )
                    AnalyticsHolder.getAnalytics().setUserProperty("my_games_id", copy.userId)
                    Sentry.addBreadcrumb("User authorized")
                    // User loading starts only after all ids, analytics events and the breadcrumb
                    // are set.
                    viewModel.loadUser()
                }
            }
        })
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

}
