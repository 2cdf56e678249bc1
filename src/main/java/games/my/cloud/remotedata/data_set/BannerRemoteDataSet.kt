/*
 * Contract for fetching a project's banner settings, or null when none apply.
 */
package games.my.cloud.remotedata.data_set

import banner.BannerSettings

interface BannerRemoteDataSet {
    suspend fun getBanners(projectId: String): BannerSettings?
}
