package app.ui.util

import games.my.cloud.repositories.user.RepoCurrentTariff

object TariffChecks {

    /** A plan with a time allowance: the server reports the minutes left on it. */
    @JvmStatic
    fun isLimited(tariff: RepoCurrentTariff): Boolean = tariff.minutesLeft != null
}
