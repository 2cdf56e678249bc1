/*
 * Bridges a web app's share request to the Android share sheet and reports outcomes to the page
 * through the browser's SHARE method. share() first subscribes to ShareResult events on
 * EventSubject.DEFAULT, then opens a chooser or shows a toast and emits one result, so the
 * subscription must exist before that emit. The story and post actions send a typed SHARE payload
 * and end an in-progress share by disposing the subscription. collectSharedType turns boolean
 * intent extras into type entries. isShareInProgress and shareDisposable are the state these paths
 * share.
 */
package com.vk.superapp.browser.internal.utils.share

import android.content.Intent
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge as BrowserView
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.navigation.data.AppShareType
import ui.binding.EventSubject
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import org.json.JSONArray
import org.json.JSONObject
import app.ui.util.ServiceLocator
import sharing.SharePayload

class SharingController(
    val browser: BrowserView, val onShareCallback: ((AppShareType) -> Unit)?
) {
    /**
     * Set by share() and cleared only in disposeShareSubscription, so the story and post actions
     * dispose at most once per share.
     */
    private var isShareInProgress = false
    /**
     * Subscription to ShareResult events, disposed and replaced on each share() call.
     */
    private var shareDisposable: Disposable? = null
    private var isPostShare = false

    /**
     * Ignores both Int arguments; e.g. storyId "abc" sends {"type": STORY.value, "story_id":
     * "abc"} and then ends the in-progress share.
     */
    val storyShareAction: (Int, Int, String) -> Unit =
        { _, _, storyId ->
            val json = JSONObject().apply {
                put("type", AppShareType.STORY.value)
                put("story_id", storyId)
            }
            browser.sendMethodData(JsApiMethodType.SHARE, json)
            disposeShareSubscription()
        }

    /**
     * Ignores all three arguments and sends a POST payload whose post_id is the fixed string
     * below.
     */
    val postShareAction: (Int, Int, SharePayload) -> Unit = { _, _, _ ->
        val json = JSONObject().apply {
            put("type", AppShareType.POST.value)
            put("post_id", "null_0")
        }
        browser.sendMethodData(JsApiMethodType.SHARE, json)
        disposeShareSubscription()
    }

    // Stops listening for share results once the share was reported
    private fun disposeShareSubscription() {
        // Does nothing unless a share is in progress, so repeated calls neither dispose again nor
        // touch the flag.
        if (isShareInProgress) {
            shareDisposable?.dispose()
            isShareInProgress = false
        }
    }

    fun collectSharedType(intent: Intent?, array: JSONArray, type: AppShareType) {
        val key = type.value
        // Only a boolean extra set to true under the type's own key counts. For type STORY with
        // extra STORY.value=true, {"type": STORY.value} is appended and the callback is notified.
        // A missing or false extra adds nothing.
        if (intent?.hasExtra(key) == true && intent.getBooleanExtra(key, false)) {
            val json = JSONObject()
            json.put("type", type.value)
            onShareCallback?.invoke(type)
            array.put(json)
        }
    }

    fun share(app: WebApiApplication, url: String, share: Boolean) {
        isPostShare = share
        isShareInProgress = true
        // Drops any subscription left from an earlier share, so only one listener receives the
        // result emitted below.
        shareDisposable?.dispose()
        shareDisposable =
            EventSubject.DEFAULT.observe()
                .ofType(ShareResult::class.java)
                .subscribe({ event ->
                    shareDisposable?.dispose()
                    // A ShareFailure is passed to the callback as OTHER and sent to the page as
                    // SHARE data of type OTHER. A ShareSuccess is sent as an UNKNOWN_ERROR.
                    when (event) {
                        is ShareResult.ShareFailure -> {
                            val shareEvent = JSONObject().apply {
                                val typeVk = AppShareType.OTHER
                                put("type", typeVk.value)
                            }
                            onShareCallback?.invoke(AppShareType.OTHER)
                            browser.sendMethodData(JsApiMethodType.SHARE, shareEvent)
                        }

                        is ShareResult.ShareSuccess -> {
                            browser.sendError(
                                JsApiMethodType.SHARE,
                                VkAppsErrors.Client.UNKNOWN_ERROR,
                                null
                            )
                        }
                    }
                }, Functions.ON_ERROR_MISSING)
        val router: StackSuperrappUiRouter<*> = ServiceLocator.uiRouter() as BaseBrowserSuperrappUiRouter
        // The current fragment's context builds and starts the chooser. With no current fragment
        // nothing is shown, no ShareResult is emitted and the subscription stays open.
        val currentActivity = router.getCurrentFragment()?.context
        if (currentActivity != null) {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url)
            }
            val openIntent = Intent.createChooser(
                shareIntent,
                currentActivity.getString(R.string.vk_apps_share)
            )
            // resolveActivity checks that the chooser can be started. Either branch emits to the
            // subscription made above, which is why that subscription is created first.
            if (currentActivity.packageManager.resolveActivity(openIntent, 0) != null) {
                currentActivity.startActivity(openIntent)
                EventSubject.DEFAULT.emit(ShareResult.ShareFailure())
            } else {
                val message = currentActivity.getString(R.string.vk_apps_error_has_occured)
                router.showToastOnCurrent(message)
                EventSubject.DEFAULT.emit(ShareResult.ShareSuccess())
            }
        }
    }
}
