/*
 * Drives the registration screen: loadDocuments fetches terms into documents, and acceptRules
 * clears the user session, emits Completed and may request a TV code. Each action records
 * lastEvent first and clears it only after every step succeeds. errorHandler emits Error, stops
 * progress, and raises errorVisible only when hasEvent() reports an event. Progress, error and
 * document state are exposed as read-only StateFlows over mutable flows. The host activity is held
 * weakly, and activityRef reads and writes that same reference.
 */
package games.my.cloud.feature_register

import documents.DocumentLink
import games.my.cloud.base.BaseActivity
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.intents.sessionCode
import games.my.cloud.repositories.user.UserRepository
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RegisterViewModel(
    val userRepository: UserRepository,
    val intentRepository: CloudAuthApi,
) : BaseViewModel<RegisterAction>() {

    var host: WeakReference<BaseActivity>? = null
    /** The TV screen's name for host. */
    var activityRef: WeakReference<BaseActivity>?
        get() = host
        set(value) { host = value }

    override val errorHandler: (error: Throwable) -> Unit = { error ->
        events.setValue(RegisterAction.Error(error))
        inProgress.value = false
        if (hasEvent()) errorVisible.value = true
    }
    /**
     * Set true only once acceptRules has cleared the session and never reset here, so from then on
     * dismissHost no longer hides the host's progress.
     */
    private val loading = MutableStateFlow(false)

    val documents = MutableStateFlow(emptyList<DocumentLink>())
    val documentsFlow: StateFlow<List<DocumentLink>> = documents
    /**
     * Starts true so progress shows before the first load finishes.
     */
    val inProgress = MutableStateFlow(true)
    val inProgressFlow: StateFlow<Boolean> = inProgress
    val errorVisible = MutableStateFlow(false)
    val errorVisibleFlow: StateFlow<Boolean> = errorVisible

    fun dismissHost() {
        if (!loading.value) host?.get()?.hideProgress()
    }

    fun acceptRules(withNewsLetters: Boolean) = launchCatching {
        lastEvent = RegisterAction.Accept(withNewsLetters)
        inProgress.value = true
        userRepository.clearSession()
        loading.value = true
        events.setValue(RegisterAction.Completed)
        inProgress.value = false
        errorVisible.value = false
        lastEvent = null
        // A TV code is requested only when a session code exists, after Completed has already been
        // emitted.
        if (intentRepository.sessionCode != null) {
            intentRepository.requestTvCode(intentRepository.sessionCode!!)
        }
    }

    fun loadDocuments() = launchCatching {
        lastEvent = RegisterAction.Loading
        inProgress.value = true
        userRepository.getTerms().map { it.run { DocumentLink("$name,", url) } }.also {
            documents.value = it
        }
        inProgress.value = false
        errorVisible.value = false
        lastEvent = null
    }
}
