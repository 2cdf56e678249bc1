/*
 * Holds two notification toggles as state flows and fills them from stored preferences in init.
 * The newsletter toggle first sends the choice to the server with an access token, then updates
 * the flow and preferences. The review toggle changes only local state. Failures in the newsletter
 * path go to errorHandler, which sets an Error event.
 */
package games.my.cloud.feature_settings.notifications

import androidx.lifecycle.viewModelScope
import api.CloudApi
import games.my.cloud.base.BaseViewModel
import games.my.cloud.remotedata.dto.SetNewsletterConsentRequest
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.notifications.NotificationSettings

class NotificationsSettingsViewModel(
    private val notificationsSettingsPreferences: NotificationSettings,
    private val authRepository: AuthRepository,
    private val cloudApi: CloudApi,
) : BaseViewModel<NotificationsSettingsState>() {
    /**
     * Starts as true, but init overwrites it before any collector can read it.
     */
    val newsletterConsentState: MutableStateFlow<Boolean> =
        MutableStateFlow(true)
    val newsletterConsentFlow: StateFlow<Boolean> =
        newsletterConsentState.asStateFlow()
    val reviewEnabledState: MutableStateFlow<Boolean> =
        MutableStateFlow(true)
    val reviewEnabledFlow: StateFlow<Boolean> =
        reviewEnabledState.asStateFlow()

    /**
     * Uses setValue, so it must run on the main thread. viewModelScope dispatches on the main
     * thread, so the calls from setNewsletterConsent meet this.
     */
    override val errorHandler: (Throwable) -> Unit = { throwable ->
        events.setValue(NotificationsSettingsState.Error(throwable))
    }

    init {
        // Newsletter consent is read from the messages-notification preference, and review from
        // the sound preference.
        newsletterConsentState.update {
            notificationsSettingsPreferences.isMessagesNotificationEnabled()
        }
        reviewEnabledState.update {
            notificationsSettingsPreferences.isSoundNotificationEnabled()
        }
    }

    fun setNewsletterConsent(enabled: Boolean) {
        // The handler catches failures from the token fetch or the API call. On failure the lines
        // below are skipped, and the flow and preferences keep their old values.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> errorHandler(throwable) }) {
            val accessToken: String = authRepository.getAccessToken()
            val request = SetNewsletterConsentRequest(enabled)
            cloudApi.setNewsletterConsent(accessToken, request)
            // Set only after the server call returns, so the UI never shows a consent the server
            // has not accepted.
            newsletterConsentState.update { enabled }
            notificationsSettingsPreferences.setNotificationsEnabled(enabled)
        }
    }

    fun setReviewEnabled(enabled: Boolean) {
        // No server call and no exception handler here. The flow changes first, then the
        // preference is stored.
        viewModelScope.launch {
            reviewEnabledState.update { enabled }
            notificationsSettingsPreferences.setSoundNotificationEnabled(enabled)
        }
    }
}
