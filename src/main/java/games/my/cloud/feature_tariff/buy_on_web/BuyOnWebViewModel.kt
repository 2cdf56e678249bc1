/*
 * Runs a tariff purchase either through a web payment link or through loadTariffs, then polls
 * until the user's current plan id changes. Both purchase paths read the current tariff, save its
 * plan id in savedUserId, clear the games queue when that id is empty and compute canBuy.
 * checkWhilePlanNotChanged loops while canBuy holds, then clears loading and emits IdleEvent.
 * onReturnFromWebView depends on getBuyLink having set savedUserId and canBuy first.
 */
package games.my.cloud.feature_tariff.buy_on_web

import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.PagedGamesMarker
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.delay

class BuyOnWebViewModel(
    private val tariffRepository: TariffRepository,
    private val userRepository: UserRepository,
    gamesRepository: GamesRepositoryImpl
) : BaseViewModel<BuyOnWebEvent>() {

    /**
     * Set by updateBuyAvailability and cleared by polling once the plan changes; polling continues
     * only while it is true.
     */
    var canBuy: Boolean = false
    private val gamesRepository: PagedGamesMarker = gamesRepository

    /**
     * Uses postValue, so it can deliver an ErrorEvent from any thread.
     */
    override val errorHandler: ((Throwable) -> Unit) = { throwable ->
        eventData.postValue(BuyOnWebEvent.ErrorEvent(throwable))
    }

    /**
     * Plan id read when a purchase starts; polling compares fresh tariffs against it.
     */
    private var savedUserId: String = ""

    private val loadingState = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> = loadingState

    fun getBuyLink(planId: String) {
        launchCatching {
            loadingState.value = true
            val currentRepo = userRepository.getCurrentTariff()
            savedUserId = currentRepo.planId
            clearQueue(currentRepo.planId)
            updateBuyAvailability(currentRepo, planId)
            // Overlimit plans are paid by the tariff's overlimitId with true; all other plans use
            // their own id with false.
            if (!planId.contains("overlimit")) {
                val link = tariffRepository.requestPayment(false, planId)
                eventData.value = BuyOnWebEvent.OpenLinkEvent(link, planId)
                loadingState.value = false
                return@launchCatching
            }

            // Without an overlimitId, loading stops and no link event is sent.
            val overlimitId = userRepository.getCurrentTariff().overlimitId ?: run {
                loadingState.value = false
                return@launchCatching
            }
            val link = tariffRepository.requestPayment(true, overlimitId.toString())
            eventData.value = BuyOnWebEvent.OpenLinkEvent(link, planId)
            loadingState.value = false
        }
    }

    fun onReturnFromWebView() {
        launchCatching {
            loadingState.value = true
            // If canBuy is false, the loop is skipped and IdleEvent is sent at once.
            checkWhilePlanNotChanged()
        }
    }

    fun buyOnGooglePlay(planId: String) {
        launchCatching {
            loadingState.value = true
            val currentRepo = userRepository.getCurrentTariff()
            savedUserId = currentRepo.planId
            clearQueue(currentRepo.planId)
            updateBuyAvailability(currentRepo, planId)
            // On success polling starts in a new coroutine; on failure only loading is cleared.
            tariffRepository.loadTariffs(onSuccess = {
                launchCatching {
                    checkWhilePlanNotChanged()
                }
            }, {
                loadingState.value = false
            })

            // The first flag is true only for an active monthly subscription moving to a
            // non-overlimit plan.
            tariffRepository.logEvent(
                currentRepo.isActiveSubscription && currentRepo.isMonthlyPlan && !planId.contains("overlimit"),
                currentRepo.planId,
                planId
            )
        }
    }

    /**
     * Example: current "pro" and target "pro_year" gives false because of the prefix match. An
     * empty current plan gives true unless a later rule clears it.
     */
    private fun updateBuyAvailability(repoCurrentTariff: RepoCurrentTariff, planId: String) {
        canBuy = repoCurrentTariff.planId.isEmpty() || !planId.startsWith(repoCurrentTariff.planId)
        if (canBuy) {
            if (repoCurrentTariff.isMonthlyPlan && planId.contains("hour") && repoCurrentTariff.isActiveSubscription) {
                canBuy = false
            }
            // Overlimit targets never poll, so the flow ends as soon as polling is entered.
            if (planId.contains("overlimit")) {
                canBuy = false
            }
        }
    }

    // Polls the current tariff until its plan differs from the saved one.
    private suspend fun checkWhilePlanNotChanged() {
        // Each pass waits 500 ms. An exception leaves before loading is reset here.
        while (canBuy) {
            delay(500)
            userRepository.getServerDate()
            if (savedUserId != userRepository.getCurrentTariff().planId) {
                canBuy = false
            }
        }
        userRepository.getServerDate()
        loadingState.value = false
        eventData.value = BuyOnWebEvent.IdleEvent
    }

    /**
     * Acts only when the plan id is empty; errors are swallowed so the purchase goes on.
     */
    private suspend fun clearQueue(savedUserId: String) {
        try {
            if (savedUserId.isEmpty()) {
                gamesRepository.clearQueue()
            }
        } catch (e: Throwable) {
            // Queue cleanup failures are ignored.
        }
    }
}
