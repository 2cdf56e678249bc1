/*
 * Merges account entries reported by several silent-auth providers into one entry per account.
 * Entries with an empty uuid are passed through unmerged. Each other uuid group becomes its
 * highest-priority entry, carrying every group member as providersInfo. The list is then ranked
 * from highest to lowest and deduplicated by account, keeping the first entry of each.
 */
package com.vk.silentauth.client

import com.vk.dto.common.id.isNotDefault
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.SilentTokenProviderInfo
import kotlin.math.abs

object SilentAuthInfoMerger {

    @JvmStatic
    fun mergeInfos(infos: ArrayList<SilentAuthInfo>): ArrayList<SilentAuthInfo> {
        val mergedInfos = ArrayList<SilentAuthInfo>()
        infos
            .groupBy { (it.uuid) }
            .toMutableMap()
            .also { infosSortedByUuidMap ->
                infosSortedByUuidMap.remove("")
                    ?.let { anonymousInfos ->
                        mergedInfos += anonymousInfos
                    }
            }
            .values
            .forEach { infosSortedByUuid ->
                val silentTokenProviderInfos = infosSortedByUuid.map {
                    SilentTokenProviderInfo(
                        userId = it.userId,
                        email = it.email,
                        phone = it.phone,
                        name = it.name,
                        priority = it.priority,
                        anonymous = it.anonymous,
                        token = it.token,
                        uuid = it.uuid
                    )
                }
                // Groups from groupBy are never empty, so an entry is always added; on equal
                // priorities maxByOrNull keeps the earliest.
                infosSortedByUuid.maxByOrNull { it.priority }
                    ?.copy(providersInfo = silentTokenProviderInfos)
                    ?.also { mergedInfos.add(it) }
            }
        // The sort is stable and then reversed, so ties flip order. For example, priorities 1, 3a,
        // 3b become 3b, 3a, 1, and distinctBy keeps 3b.
        return mergedInfos
            .sortedWith(SilentAuthInfoComparator())
            .reversed()
            .distinctBy {
                // Accounts without a real user id are told apart by their profile data
                if (it.userId.isNotDefault) {
                    it.userId.value
                } else {
                    (-abs(it.firstName.plus(it.lastName).plus(it.photo).plus(it.phoneMask).hashCode())).toLong()
                }
            }
            .let {
                ArrayList(it)
            }
    }

    class SilentAuthInfoComparator : Comparator<SilentAuthInfo> {

        override fun compare(first: SilentAuthInfo, second: SilentAuthInfo): Int {
            // Priority decides first. On equal priority a non-empty uuid ranks higher (false <
            // true), so after the reversal such entries come first.
            return compareValuesBy(first, second,
                { it.priority },
                { it.uuid != "" }
            )
        }

    }

}
