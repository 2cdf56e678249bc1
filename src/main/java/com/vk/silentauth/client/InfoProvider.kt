/*
 * Collects the component names of services that answer the "com.vk.silentauth.action.GET_INFO"
 * intent and whose package name and signing certificate hash match a known provider entry.
 * ServiceInfoProvider queries the package manager and matches each service against the default
 * providers plus the cached or freshly loaded ones. It then drops this app's own package, applies
 * the ProviderFilter and, if a comparator is given, sorts by it. CompositeInfoProvider joins the
 * results of several providers in collection order.
 */
package com.vk.silentauth.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.vk.auth.external.ProviderComparator
import com.vk.silentauth.SilentAuthInfoUtils

internal fun interface InfoProvider {
    fun getTrustedComponents(fetchProviders: Boolean): ArrayList<ComponentName>

    class CompositeInfoProvider(private val providers: Collection<InfoProvider>) :
        InfoProvider {

        override fun getTrustedComponents(fetchProviders: Boolean): ArrayList<ComponentName> {
            val trustedComponents = ArrayList<ComponentName>()
            // Results are concatenated as they are, so a component reported by two providers
            // appears twice.
            providers.forEach { trustedComponents.addAll(it.getTrustedComponents(fetchProviders)) }
            return trustedComponents
        }

    }

    class ServiceInfoProvider(
        context: Context,
        private val providerFilter: ProviderFilter = ProviderFilter.Default,
        private val comparator: ProviderComparator? = null
    ) : InfoProvider {

        private val appContext = context.applicationContext

        override fun getTrustedComponents(fetchProviders: Boolean): ArrayList<ComponentName> {
            val intent = Intent("com.vk.silentauth.action.GET_INFO")
            val intentServices = appContext.packageManager.queryIntentServices(intent, 0)

            val defaultProviders = VkTrustedProvidersCache.defaultProviders
            // Loads the provider list synchronously when requested and nothing is cached yet
            val providers = if (fetchProviders && VkTrustedProvidersCache.cachedProviders == null) {
                // blockingGet holds the calling thread until the load ends, and it rethrows the
                // load's error to the caller.
                defaultProviders + VkTrustedProvidersCache.getSilentAuthProvidersSingle().blockingGet()
            } else {
                // With fetchProviders false, or a cache already filled, nothing is loaded and an
                // empty cache leaves only the defaults.
                defaultProviders + (VkTrustedProvidersCache.cachedProviders ?: emptyList())
            }
            val trustedServiceInfos = intentServices
                .mapNotNull { it.serviceInfo }
                .mapNotNull { serviceInfo ->
                    val certificateHash = SilentAuthInfoUtils.getAppSha(appContext, serviceInfo.packageName)
                    // find returns the first match, and defaults come first. So if a package and
                    // hash appear in both lists, the default entry's weight is used.
                    val provider = providers.find {
                        serviceInfo.packageName == it.appPackage && certificateHash == it.appSha
                    } ?: return@mapNotNull null
                    ComponentWeight(
                        ComponentName(
                            serviceInfo.packageName,
                            serviceInfo.name
                        ), provider.weight
                    )
                }

            val apps = trustedServiceInfos
                .filter {
                    // Services exported by the calling app itself are never returned.
                    it.componentName.packageName != appContext.packageName
                }

            val appsFiltered = apps.filter {
                providerFilter.isAllowed(it.componentName.packageName)
            }


            // With no comparator the package manager's order is kept.
            val appsSorted = comparator?.let {
                appsFiltered.sortedWith(it)
            } ?: appsFiltered

            return ArrayList(
                appsSorted.map {
                    it.componentName
                })
        }

    }

}
