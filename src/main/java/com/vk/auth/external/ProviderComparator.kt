/*
 * Orders providers so that non-null come before null, installed before not installed, and then
 * higher rank comes first.
 */
package com.vk.auth.external

import android.content.Context
import com.vk.silentauth.client.ProviderInfo

internal class ProviderComparator(context: Context) : Comparator<ProviderInfo?> {

    private val availabilityChecker = ProviderAvailabilityChecker(context)

    override fun compare(providerA: ProviderInfo?, providerB: ProviderInfo?): Int {
        return when {
            providerA != null && providerB != null -> {
                // Each comparison queries the package manager twice, once per provider.
                val isProviderAInstalled = availabilityChecker.isProviderInstalled(providerA.componentName.packageName)
                val isProviderBInstalled = availabilityChecker.isProviderInstalled(providerB.componentName.packageName)
                when {
                    // The arguments are swapped to give descending rank: A with rank 5 and B with
                    // rank 3 gives 3.compareTo(5) = -1, so A sorts first.
                    isProviderAInstalled == isProviderBInstalled -> providerB.rank.compareTo(providerA.rank)
                    !isProviderAInstalled -> 1
                    else -> -1
                }
            }
            providerA == null && providerB == null -> 0
            providerA == null -> 1
            else -> -1
        }
    }
}
