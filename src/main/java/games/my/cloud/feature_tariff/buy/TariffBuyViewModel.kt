/*
 * Logs a completed purchase to Firebase Analytics under both purchase and Payment, then after a
 * 3000 ms pause emits CloseEvent so the fragment closes.
 */
package games.my.cloud.feature_tariff.buy

import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.Firebase
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.intents.CloudAuthApi
import kotlinx.coroutines.delay

class TariffBuyViewModel(private val intentRepository: CloudAuthApi) : BaseViewModel<TariffBuyEvent>() {

    /**
     * Failures become an Error event, which the fragment passes to handleError.
     */
    override val errorHandler: (Throwable) -> Unit = { events.postValue(TariffBuyEvent.Error(it)) }

    fun onSuccessPayment(planId: String) {
        launchCatching {
            // isAuthorized() returning false or null selects mobile.
            val adplat = if (intentRepository.isAuthorized() == true) "androidTV" else "mobile"
            Firebase.analytics.logEvent("purchase") {
                param("item_id", planId)
                param("ad_platform", adplat)
            }
            Firebase.analytics.logEvent("Payment") {
                param("item_id", planId)
                param("ad_platform", adplat)
            }
            delay(3000)
            events.setValue(TariffBuyEvent.CloseEvent)
        }
    }
}
