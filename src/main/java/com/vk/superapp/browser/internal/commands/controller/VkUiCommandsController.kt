/*
 * Keeps the scopes granted to one app and answers permission checks against them. loadScopes
 * fetches them once, caches the result in scopesSubject and copies it into grantedPermissions.
 * Later calls replay the cached value on the main thread. check waits for the scopes to load and
 * then looks the value up in grantedPermissions. requestPermission adds the value once the server
 * call emits. Subscriptions made in this class are added to disposables.
 */
package com.vk.superapp.browser.internal.commands.controller

import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.commands.VkUiBaseCommand
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.core.utils.WebLogger
import superapp.api.dto.AppPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject

class VkUiCommandsController(val appId: Long) : VkUiPermissionsHandler {
    val disposables = CompositeDisposable()
    val scopesSubject = BehaviorSubject.create<AppPermissions>()
    /**
     * Must be assigned before getCommand is called, since reading an unset lateinit property
     * throws.
     */
    lateinit var commands: Map<VkUiCommand, VkUiBaseCommand>

    val grantedPermissions = ArrayList<String>()

    // Reuses the cached scopes if present, otherwise loads them and caches the result
    val loadScopes: Observable<AppPermissions>
        get() {
            // Once a value is cached, no further fetch is made.
            val ref = scopesSubject.value
            return ref?.let {
                Observable.just(it)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
            } ?: AppInfoSource.fetchAppInfo(appId)
                .doOnNext {
                    scopesSubject.onNext(it)
                    // Clearing first makes grantedPermissions match the newly loaded set instead
                    // of adding to what an earlier load left.
                    grantedPermissions.clear()
                    grantedPermissions += it.grantedPermissions
                }
                .doOnError { scopesSubject.onError(it) }
        }

    init {
        // An id of zero or below skips the eager load, so scopes load only when something
        // subscribes to loadScopes.
        if (appId > 0L && scopesSubject.value == null) {
            loadScopes.subscribe(Consumer {}, Consumer(WebLogger::e)).also(disposables::add)
        }
    }

    fun getCommand(command: VkUiCommand): VkUiBaseCommand? = commands[command]

    /**
     * Each check waits for the scopes, then reads grantedPermissions at that moment.
     */
    override fun check(permission: VkUiPermissionsHandler.Permissions): Observable<Boolean> =
        loadScopes.map { PermissionCheckCallable(this, permission).call() }

    /**
     * The value is added only when the request emits; an error leaves grantedPermissions
     * unchanged.
     */
    override fun requestPermission(permission: VkUiPermissionsHandler.Permissions) =
        ServiceLocator.api().apps.request(appId, permission.value).toObservable(null)
            .doOnNext { grantedPermissions.add(permission.value) }

    fun requestPermissions(permission: VkUiPermissionsHandler.Permissions) = requestPermission(permission)

    fun loadGrantedPermissions() {
        val disposable = loadScopes.subscribe(
            { scopes ->
                scopes.vkConnectPermissions?.let { scopeList ->
                    val names = scopeList.map { it.name }
                    // Only names that match a known Permissions value are kept, so a scope name
                    // outside that enum is dropped.
                    val known = VkUiPermissionsHandler.Permissions.values().map { it.value }
                    grantedPermissions += names.filter { it in known }
                }
            },
            Consumer(WebLogger::e)
        )
        disposables.add(disposable)
    }

    object AppInfoSource {
        // Service apps and logged-out users get an empty set of scopes
        fun fetchAppInfo(appId: Long): Observable<AppPermissions> =
            if (appId != VkUiAppIds.APP_ID_ACCOUNT.id.toLong() && appId != VkUiAppIds.APP_ID_BLOCKED.id.toLong() && ServiceLocator.auth().isAuthorized()) {
                ServiceLocator.api().apps.getPermissions(appId).toObservable(null)
            } else {
                Observable.just(AppPermissions(null, emptyList(), null, null))
                    .observeOn(AndroidSchedulers.mainThread())
            }
    }
}
