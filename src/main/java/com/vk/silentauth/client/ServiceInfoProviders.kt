package com.vk.silentauth.client

import android.content.ComponentName
import android.content.Context
import com.vk.auth.external.ProviderComparator

/**
 * The trusted-services lookup a silent-auth client is set up with; until one is set it finds
 * none.
 */
class ConfigurableInfoProvider(context: Context) {

    val context: Context = context.applicationContext

    private var serviceInfoProvider: InfoProvider? = null

    internal fun setServiceInfoProvider(provider: InfoProvider) {
        serviceInfoProvider = provider
    }

    fun getTrustedComponents(fetchProviders: Boolean): ArrayList<ComponentName> =
        serviceInfoProvider?.getTrustedComponents(fetchProviders) ?: ArrayList()
}

/** Made as a class is: `InfoProvider(context)` is the lookup that is set up later. */
fun InfoProvider(context: Context): ConfigurableInfoProvider = ConfigurableInfoProvider(context)

/** The service lookups, as the sign-in settings build them. */
object ServiceInfoProviders {

    /**
     * The lookup of the trusted services installed on the device, in the given order when there
     * is a [comparator]; [defaults] marks the arguments left at their defaults.
     */
    @JvmStatic
    internal fun ServiceInfoProvider(context: Context, comparator: ProviderComparator?, defaults: Int): InfoProvider =
        InfoProvider.ServiceInfoProvider(context, ProviderFilter.Default, comparator)
}
