/*
 * Fetches a project's banners from the cloud API and maps one Android-enabled banner into
 * BannerSettings, or returns null when there is none.
 */
package games.my.cloud.remotedata.data_set

import api.CloudApi
import banner.BannerSettings

internal class BannerRemoteDataSetImpl(private val cloudApi: CloudApi): BannerRemoteDataSet {
    override suspend fun getBanners(projectId: String): BannerSettings? {
        val response = cloudApi.getBanners(projectId)
        // Only the first entry whose forAndroid is exactly 1 is used; an empty list or no match
        // returns null.
        val banner = response.firstOrNull { it.params.forAndroid == 1 } ?: return null
        // If settingsAndroid is null, every field taken from it is null, but redirectTab is still
        // set.
        val settings = banner.settingsAndroid
        // redirectTab falls back to 1 when the banner params omit planActiveTab.
        return BannerSettings (
            mobile = settings?.mobileBanner,
            tablet = settings?.tabletBanner,
            tv = settings?.tvBanner,
            shared = settings?.sharedBanner,
            redirectTab = banner.params.planActiveTab ?: 1,
            gradientColor1 = settings?.gradientColor1,
            gradientColor2 = settings?.gradientColor2,
            headerText = settings?.header,
            subheaderText = settings?.subheader,
            actionText = settings?.actionString
        )
    }
}
