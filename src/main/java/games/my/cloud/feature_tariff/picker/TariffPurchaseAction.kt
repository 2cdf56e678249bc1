/*
 * Lists the UI events a tariff purchase screen can emit, as a sealed hierarchy so that a when over
 * them can be exhaustive. Data cases carry the plan, invoice, URL or error the step needs, while
 * object cases are plain signals such as loading, success or cancel.
 */
package games.my.cloud.feature_tariff.picker

import games.my.cloud.base.UiEvent

sealed class TariffPurchaseAction: UiEvent {
    data class BuyDiscount(val planId: String, val url: String): TariffPurchaseAction()
    data class BuyOnWebTV(val backOnActionMode: Boolean = false): TariffPurchaseAction()
    data class BuyOnWebWarning(val planId: String): TariffPurchaseAction()
    data class BuySber(val invoiceId: String, val fallbackPlanId: String): TariffPurchaseAction()
    data class Error(val throwable: Throwable): TariffPurchaseAction()
    object Finish: TariffPurchaseAction()
    object HideLoading: TariffPurchaseAction()
    object Loading: TariffPurchaseAction()
    object OpenSupport: TariffPurchaseAction()
    object ShowRules: TariffPurchaseAction()
    object Success: TariffPurchaseAction()
    object ScreenLoading: TariffPurchaseAction()
    object ShowPromo: TariffPurchaseAction()
    object ShowDiscount: TariffPurchaseAction()
    object ConfirmHourPurchase: TariffPurchaseAction()
    object Cancel: TariffPurchaseAction()
}
