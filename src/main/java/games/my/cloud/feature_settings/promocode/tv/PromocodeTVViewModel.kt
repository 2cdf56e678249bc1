/*
 * Drives the TV promocode screen. checkPromocode asks the repository about a code, then either
 * publishes a success event or records the code and throws a typed exception. errorHandler turns
 * those exceptions into Fail events and any other throwable into Error. Screen state sits in four
 * state flows, each exposed read-only: the field error text, the last failed code, the login
 * status and the user name. loadScreen fills the last two.
 */
package games.my.cloud.feature_settings.promocode.tv

import kotlinx.coroutines.flow.MutableStateFlow
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVEvent.Companion.PromocodeTVFailType
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.promocode.PromocodeRepository
import games.my.cloud.repositories.promocode.PromocodeRepositoryImpl
import games.my.cloud.repositories.promocode.PromocodeResult
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.asStateFlow

/**
 * Takes the concrete repository but keeps it only through the PromocodeRepository interface.
 */
class PromocodeTVViewModel internal constructor(promocodeRepository: PromocodeRepositoryImpl, private val authRepository: AuthRepository, private val userRepository: UserRepository) :
    BaseViewModel<PromocodeTVEvent>() {
    private val promocodeRepository: PromocodeRepository = promocodeRepository

    /**
     * Only PromocodeOtherException keeps its message. The other two promocode exceptions send
     * empty text, and any other throwable becomes an Error event.
     */
    override val errorHandler: (Throwable) -> Unit =
        { throwable: Throwable ->
            when (throwable) {
                is PromocodeOtherException -> {
                    events.setEvent(PromocodeTVEvent.Fail(PromocodeTVFailType.OTHER, throwable.text))
                }
                is PromocodeDoesNotExistException -> {
                    events.setEvent(PromocodeTVEvent.Fail(PromocodeTVFailType.DOESNOT_EXIST, ""))
                }
                is PromocodeCantBeActivatedException -> {
                    events.setEvent(PromocodeTVEvent.Fail(PromocodeTVFailType.CANT_BE_ACTIVATED, ""))
                }
                else -> {
                    events.setEvent(PromocodeTVEvent.Error(throwable))
                }
            }
        }

    /**
     * Written only by setFailText; it starts empty.
     */
    private val promocodeState: MutableStateFlow<String> = MutableStateFlow("")
    val promocodeStateFlow = promocodeState.asStateFlow()

    /**
     * Each non-success branch of checkPromocode sets this before it throws; successes leave it
     * unchanged.
     */
    private val failedPromocodeState: MutableStateFlow<String> = MutableStateFlow("")
    val failedPromocodeStateFlow = failedPromocodeState.asStateFlow()

    private val isLoggedInState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLoggedInStateFlow = isLoggedInState.asStateFlow()

    private val userNameState: MutableStateFlow<String> = MutableStateFlow("")
    val userNameStateFlow = userNameState.asStateFlow()

    fun setFailedPromocode(failedPromocode: String) {
        failedPromocodeState.value = failedPromocode
    }

    /**
     * Suspends on the repository, then branches on the result type. Every failure branch throws,
     * so the caller must catch the exception or route it to errorHandler to get a Fail event.
     */
    suspend fun checkPromocode(promocode: String) {
        val result = promocodeRepository.checkPromocode(promocode)
        when (result) {
            is PromocodeResult.Other -> {
                setFailedPromocode(promocode)
                throw PromocodeOtherException(result.text)
            }
            is PromocodeResult.Unavailable -> {
                setFailedPromocode(promocode)
                throw PromocodeCantBeActivatedException()
            }
            is PromocodeResult.Valid -> {
                setFailedPromocode(promocode)
                throw PromocodeDoesNotExistException()
            }
            is PromocodeResult.Error -> {
                setFailedPromocode(promocode)
                throw PromocodeCantBeActivatedException()
            }
            is PromocodeResult.SuccessHour -> {
                // The count goes out as its decimal string, for example 24 hours becomes "24".
                events.setEvent(PromocodeTVEvent.SuccessHour(result.hours.toString()))
            }
            is PromocodeResult.SuccessMonthly -> {
                events.setEvent(PromocodeTVEvent.SuccessMonth(result.days.toString()))
            }
        }
    }

    /**
     * The two reads run in order. If the profile request throws, the login flag is already updated
     * and the user name keeps its old value.
     */
    suspend fun loadScreen() {
        isLoggedInState.value = authRepository.isLoggedIn()
        userNameState.value = userRepository.getUserProfile().id
    }

    /** Shows [text] as the code field's error (blank hides it). */
    fun setFailText(text: String) {
        promocodeState.value = text
    }

    /** The login button: signed in opens the sign-out dialog (Empty), otherwise sign-in (Loading). */
    fun onLoginClick() = launchCatching {
        events.setValue(if (authRepository.isLoggedIn()) PromocodeTVEvent.Empty else PromocodeTVEvent.Loading)
    }
}
