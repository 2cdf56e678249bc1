/*
 * Backs a tariff picker screen. loadScreenData fills the plan-card and hour-package lists, the
 * header StateFlows, and the promo and discount events from the tariff and user repositories.
 * selectTariff turns the chosen hour package into picker UI state. The buy handlers end in
 * onBuyIdClicked, which picks an in-app Sber purchase or a web-purchase event from platform flags
 * and saved cards. The handlers read plans, tariffs, selectedIndex and selectedPlanId, which
 * loadScreenData and selectTariff set, so hour purchases depend on a completed load.
 */
package games.my.cloud.feature_tariff.picker

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import flags.BooleanConstants
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.extentions.pickByDensity
import games.my.cloud.feature_tariff.adapters.TariffCardItem
import games.my.cloud.feature_tariff.adapters.TariffFeatureCardItem
import games.my.cloud.feature_tariff.adapters.TariffHourItem
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.intents.Intent2
import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.repositories.tariff.RepoHourTariff
import games.my.cloud.repositories.tariff.RepoTariff
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TariffPickerViewModel(
    private val userRepository: UserRepository,
    private val tariffRepository: TariffRepository,
    private val intentRepository: CloudAuthApi,
    private val paymentsRepository: PaymentsApi,
    private val resources: Resources): BaseViewModel<TariffPurchaseAction>() {
    /**
     * Set only to the first promo plan's id during loading; while null, onDiscountActionClicked
     * buys nothing.
     */
    private var selectedPlanId: String? = null
    /**
     * Index into tariffs written by selectTariff and read by onBuyHourClicked; it stays 0 until a
     * selection is made.
     */
    private var selectedIndex = 0
    /**
     * After loadScreenData this holds only non-promo plans.
     */
    private var plans: List<RepoTariff> = listOf()
    /**
     * Hour packages; the basic one is dropped when the user already has a paid plan.
     */
    private var tariffs: List<RepoHourTariff> = listOf()
    /**
     * Used only to drop repeated discount-action taps.
     */
    private val mutex = Mutex()

    private val tariffItemsMutable = MutableLiveData<List<TariffCardItem>>()
    val tariffItems = tariffItemsMutable

    private val hourItemsMutable = MutableLiveData<List<TariffHourItem>>()
    val hourItems = hourItemsMutable

    private val pickerMutable = MutableLiveData<TariffHourUI>()
    val pickerState = pickerMutable

    private val loadingMutable = MutableLiveData<Boolean>(false)
    val loading = loadingMutable

    /**
     * Set to true only when a promo plan is found and never reset in this class.
     */
    private val loadingStateMutable = MutableStateFlow(false)
    val loadingState = loadingStateMutable

    private val userNameStateMutable = MutableStateFlow<String?>(null)
    val userNameState = userNameStateMutable

    private val balanceStateMutable = MutableStateFlow<String?>(null)
    val balanceState = balanceStateMutable

    private val bonusStateMutable = MutableStateFlow<String?>(null)
    val bonusState = bonusStateMutable

    private val expiryStateMutable = MutableStateFlow<String?>(null)
    val expiryState = expiryStateMutable

    /**
     * Holds the two gradient colours from the subscription status, with a blank string for any
     * missing colour.
     */
    private val contactsStateMutable = MutableStateFlow<Pair<String, String>?>(null)
    val contactsState = contactsStateMutable

    /**
     * Hour package waiting for the user's confirmation; empty means nothing is pending.
     */
    private var pendingPlanId: String = ""

    /**
     * Clears the loading flag before posting the error, so a failed load does not leave the
     * spinner on.
     */
    override val errorHandler: (Throwable) -> Unit = { e ->
        loadingMutable.setValue(false)

        events.postValue(TariffPurchaseAction.Error(e))
    }

    /**
     * A missing paymentSystem mismatch makes hasOnlySmartPay true: no cards or only "smart_pay"
     * cards give true, one "smart_pay" plus one other card gives false.
     */
    fun onBuyIdClicked(id: String, forceNativePayment: Boolean = false, backOnActionMode: Boolean = false) {
        launchCatching {
            val cards = paymentsRepository.getCards(false)

            val hasOnlySmartPay = !cards.any { it.paymentSystem != "smart_pay" }

            // The Sber in-app route needs TV, the Sber flag, no forcing and only smart-pay cards;
            // in every other case the result is a web-purchase event, TV or non-TV.
            if (BooleanConstants.IS_TV) {
                if (BooleanConstants.IS_SBER && !forceNativePayment && hasOnlySmartPay) {
                    buySber(id)
                    return@launchCatching
                }
            }

            if (BooleanConstants.IS_TV) {
                events.setValue(TariffPurchaseAction.BuyOnWebTV(backOnActionMode))
            }
            else {
                events.setValue(TariffPurchaseAction.BuyOnWebWarning(id))
            }
        }
    }

    /**
     * The repository's purchaseTariff result is used as the invoice id; any exception here becomes
     * BuyOnWebTV(false) instead of an Error event.
     */
    private fun buySber(planId: String) {
        launchJob {
            try {
                val invoiceId = tariffRepository.purchaseTariff(planId)

                events.setValue(TariffPurchaseAction.BuySber(invoiceId, planId))
            }
            catch (e: Exception) {
                events.setValue(TariffPurchaseAction.BuyOnWebTV(false))
            }
        }
    }

    /**
     * Only an empty list is guarded; an index outside tariffs throws on the lookup below.
     */
    fun selectTariff(index: Int) {
        if (tariffs.isEmpty()) {
            return
        }

        selectedIndex = index

        val item = tariffs[index]

        // Checked top-down, so 5 hours gives ic_plan_hour_1, 8 gives _2, 20 gives _3, 50 gives _4
        // and 100 gives the max icon.
        val icon = when {
            item.hours <= 5 -> R.drawable.ic_plan_hour_1
            item.hours < 10 -> R.drawable.ic_plan_hour_2
            item.hours < 30 -> R.drawable.ic_plan_hour_3
            item.hours < 75 -> R.drawable.ic_plan_hour_4
            else -> R.drawable.ic_plan_hour_max
        }

        // The hour counts at full opacity match the highlighted ones in the hour list; 1 hour is
        // dimmest and a basic package always gets 1.0 below.
        val opacity = when (item.hours) {
            1 -> 0.2f
            5, 8, 20, 50, 100 -> 1.0f
            else -> 0.4f
        }

        val purchaseTitle = if (item.isBasic) {
            resources.getString(R.string.tariff_action_free)
        }
        else {
            resources.getString(R.string.tariff_action_price, item.price)
        }

        pickerMutable.setValue(TariffHourUI(
            iconAlpha = if (item.isBasic) 1.0f else opacity,
            iconRes = icon,
            actionText = purchaseTitle,
            priceString = item.price,
            isBasic = item.isBasic
        ))
    }

    /**
     * The resources parameter shadows the constructor field for every string and colour lookup in
     * this load.
     */
    fun loadScreenData(resources: Resources) {
        launchCatching {
            // Kept for a retry (replayLast) alone: the screen answers the marker by loading again.
            lastEvent = TariffPurchaseAction.ScreenLoading

            loadingMutable.setValue(true)

            // The repository is refreshed only when it reports nothing loaded, so repeat loads
            // reuse its data.
            if(tariffRepository.isLoaded().not()) {
                tariffRepository.refresh()
            }

            plans = tariffRepository.getTariffs()

            val tariff = userRepository.getSubscriptionStatus()

            userNameStateMutable.value = tariff?.bannerShared?.pickByDensity(resources)
            balanceStateMutable.value = tariff?.headerText
            bonusStateMutable.value = tariff?.subheaderText
            expiryStateMutable.value = tariff?.actionText

            val gradientColor1 = tariff?.gradientColor1 ?: ""
            val gradientColor2 = tariff?.gradientColor2 ?: ""

            contactsStateMutable.value = Pair(gradientColor1, gradientColor2)

            // Only the first promo plan is remembered; every promo plan is then filtered out, so
            // none becomes a card.
            if (plans.any { it.promoPlan == true }) {
                loadingStateMutable.value = true
                events.setValue(TariffPurchaseAction.ShowPromo)

                val plan = plans.first { it.promoPlan == true }

                selectedPlanId = plan.id
            }
            plans = plans.filter { it.promoPlan != true }

            val current = userRepository.getCurrentTariff()

            // A non-empty planId counts as a paid plan and hides the basic hour package.
            val hasPayedPlan = current.planId.isNotEmpty()

            tariffs = tariffRepository.getHourTariffs().filterNot { it.isBasic && hasPayedPlan }
            hourItemsMutable.setValue(tariffs.map {
                val isHighlighted = when(it.hours) {
                    5, 8, 20, 50, 100 -> true
                    else -> false
                }
                TariffHourItem(it.hours.toString(), resources.getColor(if(isHighlighted) R.color.yellow else R.color.white, null), isHighlighted)
            })

            // The current tariff is fetched a second time here for the card state.
            val cur = userRepository.getCurrentTariff()

            // A card is the user's own plan when the subscription is monthly and active and its id
            // equals "games.my.cloud." plus the current planId, e.g. planId "x" matches
            // "games.my.cloud.x".
            val purchases = plans.map { plan ->
                val isPayed = cur.isMonthlyPlan && //if is payed
                        "games.my.cloud.${cur.planId}" == plan.id &&
                        cur.isActiveSubscription
                // Button text order: own plan first, then the discount label if any plan has a
                // discount, otherwise the plan's price.
                val purchaseTitle = if (isPayed) {
                    resources.getString(R.string.tariff_action_your_plan)
                }
                else if (plans.any { it.discount != null }) {
                    resources.getString(R.string.discount_buy)
                }
                else {
                    resources.getString(R.string.tariff_action_buy_for, plan.price)
                }

                // Ids containing "mygames" get the My Games launcher text; all others get the
                // all-launchers text.
                val titles = if(plan.id.contains("mygames").not()) {
                    resources.getString(R.string.tariff_launchers_all)
                }
                else resources.getString(R.string.tariff_launchers_my_games)

                TariffCardItem(
                    id = plan.id,
                    title = plan.title,
                    features = plan.features.map { item ->
                        val items = item.split(*charArrayOf('§'))

                        TariffFeatureCardItem(items[0], items.getOrNull(1))
                    },
                    buyButtonText = purchaseTitle,
                    isBuyable = isPayed.not(),
                    launchersText = titles,
                    launchers = listOf(),
                    label = plan.label,
                    discount = plan.discount,
                    price = plan.price
                )
            }

            val bondedPurchases = purchases.map {
                // Если есть my games и есть хоть один тариф с discount, то покупка на my games должна быть с кнопкой buy
                if(it.itemId.contains("mygames") && purchases.any { !it.discount.isNullOrBlank()}) {
                    // A card that isn't buyable keeps its "your plan" text; the rewritten card
                    // also has its own discount cleared.
                    val buttonTitle = if (it.isBuyable) {
                        resources.getString(R.string.discount_buy)
                    } else it.buyButtonText

                    TariffCardItem(
                        id = it.itemId,
                        title = it.title,
                        features = it.features,
                        buyButtonText = buttonTitle,
                        isBuyable = it.isBuyable,
                        launchersText = it.launchersText,
                        launchers = it.launchers,
                        label = it.label,
                        discount = null,
                        price = it.price
                    )
                }
                else it
            }

            tariffItemsMutable.setValue(bondedPurchases)

            loadingMutable.setValue(false)

            // Emitted only after the cards are posted and loading is off; this test uses
            // isNullOrEmpty while the card rewrite uses isNullOrBlank.
            if(plans.any { !it.discount.isNullOrEmpty() }) {
                events.setValue(TariffPurchaseAction.ShowDiscount)
            }

            // Waits for one auth-state value and clears the auth intent only when it is a Close.
            val intent = intentRepository.observeAuthState().first()
            if (intent is Intent2.Close) {
                intentRepository.clear()
            }

            // Reached only after every step succeeds, so a failed load leaves the retry marker in
            // place.
            lastEvent = null
        }
    }

    /** A plan card's buy button. */
    fun buyPlanById(id: String) = onBuyIdClicked(id)

    /** The "promo code" link under the plans. */
    fun onPromocodeClicked() = vmNavigation.navigate(R.id.action_global_PromocodeFragment)

    /**
     * With an active monthly subscription the package is parked in pendingPlanId and confirmation
     * is requested; otherwise it is bought at once.
     */
    fun onBuyHourClicked() {
        launchCatching {
            val plan = tariffs[selectedIndex].id

            val cur = userRepository.getCurrentTariff()

            val isPayed = cur.isMonthlyPlan && //if is payed
                    cur.isActiveSubscription

            if(isPayed) {
                pendingPlanId = plan

                events.setValue(TariffPurchaseAction.ConfirmHourPurchase)

                return@launchCatching
            }

            onBuyIdClicked(plan)
        }
    }

    fun onBuyHourConfirmed() {
        launchCatching {
            // The pending id is cleared even when it was already empty, so one confirmation buys
            // at most once.
            if(pendingPlanId.isNotEmpty()) {
                onBuyIdClicked(pendingPlanId)
            }
            pendingPlanId = ""
        }
    }

    fun onDiscountActionClicked() {
        launchCatching {
            // Taps arriving while an earlier run holds the lock, including its 500 ms delay, are
            // dropped instead of queued.
            if(mutex.isLocked) {
                return@launchCatching
            }

            mutex.withLock {

                selectedPlanId?.also { planId ->

                    if(BooleanConstants.IS_TV) {
                        // Passing true skips the Sber branch in onBuyIdClicked, so on TV this
                        // always ends in BuyOnWebTV(false).
                        onBuyIdClicked(planId, true)

                        return@also
                    }

                    // Off TV a payment request is made without Sber, and its id goes out with the
                    // plan in BuyDiscount.
                    val requestId = tariffRepository.requestPayment(paySber = false, planId)

                    events.setValue(TariffPurchaseAction.BuyDiscount(planId, requestId))
                }

                // Keeps the lock held half a second after the action, so quick repeat taps are
                // ignored.
                delay(500)
            }
        }
    }

    /**
     * Passes the Sber invoice id to the repository; failures go to errorHandler through
     * launchCatching.
     */
    fun sendSberSuccess(invoiceId: String) {
        launchCatching {
            tariffRepository.changeTariff(invoiceId)
        }
    }
}
