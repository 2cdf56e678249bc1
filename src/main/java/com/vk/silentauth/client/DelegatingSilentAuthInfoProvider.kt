/*
 * Collects the silent-auth accounts of trusted provider apps by binding each provider service in
 * turn and calling it through the provider binder. The accounts of all providers are merged, and
 * the result is kept for getSilentAuthInfos. updateProviderTokens goes the other way: it sends
 * each provider the tokens that belong to it. Each call goes through ask, which binds, waits,
 * calls and unbinds.
 */
package com.vk.silentauth.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.SilentAuthInfoUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import auth.silent.SilentAuthInfoProvider as ProviderBinder

/**
 * Asks each trusted provider service that [client] finds for its accounts over the provider
 * binder, and merges them (one entry per account, best provider first).
 */
class DelegatingSilentAuthInfoProvider(private val client: ConfigurableInfoProvider) : SilentAuthInfoProvider {

    private val context: Context get() = client.context

    @Volatile
    private var infos: List<SilentAuthInfo>? = null

    override fun getClient(): ConfigurableInfoProvider = client

    override fun getSilentAuthInfos(): List<SilentAuthInfo>? = infos

    override fun fetchSilentAuthInfos(): List<SilentAuthInfo> {
        val all = ArrayList<SilentAuthInfo>()
        // A provider that cannot be reached adds no accounts, and the rest are still asked.
        client.getTrustedComponents(true).forEach { all += ask(it) { provider -> query(provider, it) } ?: emptyList() }
        return SilentAuthInfoMerger.mergeInfos(all).also { infos = it }
    }

    /**
     * fetchSilentAuthInfos runs on the io scheduler, and the result comes back on the main thread.
     * onLoaded gets false if any step throws.
     */
    override fun loadSilentAuthInfos(onLoaded: (Boolean) -> Unit): Disposable =
        Single.fromCallable { fetchSilentAuthInfos() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoaded(true) }, { onLoaded(false) })

    override fun updateProviderTokens(tokens: List<ProviderToken>) {
        // The tokens are grouped by the package they came from. A group with no trusted component
        // of that package is dropped.
        tokens.groupBy { it.providerId }.forEach { (packageName, own) ->
            val component = client.getTrustedComponents(false).firstOrNull { it.packageName == packageName } ?: return@forEach
            // The three lists run in parallel, one index per token. A missing type or extra is
            // sent as an empty string, so all three lists keep the same length.
            val result = Bundle().apply {
                putStringArrayList("access_tokens", ArrayList(own.map { it.accessToken }))
                putStringArrayList("provider_types", ArrayList(own.map { it.providerType.orEmpty() }))
                putStringArrayList("extras", ArrayList(own.map { it.extra.orEmpty() }))
            }
            ask(component) { it.reportResult(result) }
        }
    }

    private fun query(provider: ProviderBinder, component: ComponentName): List<SilentAuthInfo> {
        // Each call sends this app's package and signing hash and a new random UUID. Every account
        // returned is tagged with the package of the provider that answered.
        val hash = SilentAuthInfoUtils.getAppSha(context, context.packageName)
        return provider.getAuthInfo(PROTOCOL_VERSION, context.packageName, hash, null, UUID.randomUUID().toString(), null, null)
            .orEmpty()
            .map { it.copy(applicationProviderPackage = component.packageName) }
    }

    /** Binds the provider service, runs [call] on its binder and unbinds; null when it can't be reached. */
    private fun <T> ask(component: ComponentName, call: (ProviderBinder) -> T): T? {
        // onServiceConnected sets binder and releases the latch. The latch also makes that write
        // visible to the waiting thread. Android delivers connection callbacks on the main thread,
        // so ask has to run off it, or it waits the whole timeout.
        val connected = CountDownLatch(1)
        var binder: IBinder? = null
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                binder = service
                connected.countDown()
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        val intent = Intent(ACTION_GET_INFO).setComponent(component)
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) return null
        try {
            // If no connection arrives within BIND_TIMEOUT_MS (5000 ms), the result is null.
            if (!connected.await(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS)) return null
            val service = binder ?: return null
            // In the same process the local object is used directly. Otherwise a proxy wraps the
            // remote binder.
            val provider = service.queryLocalInterface(DESCRIPTOR) as? ProviderBinder
                ?: ProviderBinder.Stub.Proxy2(service)
            return call(provider)
        } catch (e: RemoteException) {
            return null
        } finally {
            // Once the bind has succeeded, the service is unbound on every path, including a
            // timeout or a RemoteException.
            context.unbindService(connection)
        }
    }

    private companion object {
        const val ACTION_GET_INFO = "com.vk.silentauth.action.GET_INFO"
        const val DESCRIPTOR = "com.vk.silentauth.ISilentAuthInfoProvider"
        const val PROTOCOL_VERSION = 1
        const val BIND_TIMEOUT_MS = 5000L
    }
}
