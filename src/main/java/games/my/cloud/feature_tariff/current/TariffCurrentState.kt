/*
 * States the current-tariff screen receives as UiEvents: empty, loading, an error carrying its
 * throwable, or BuyPlan, whose planId defaults to the overlimit id.
 */
package games.my.cloud.feature_tariff.current

import games.my.cloud.base.UiEvent

sealed class TariffCurrentState : UiEvent {
    object EmptyState : TariffCurrentState()
    data class Error(val throwable: Throwable) : TariffCurrentState()
    data class BuyPlan(val planId: String = "games.my.cloud.overlimit") : TariffCurrentState()
    object LoadingState : TariffCurrentState()

    // the screen's names for these states
    typealias ErrorState = Error
    typealias BuyPlanState = BuyPlan
}
