/*
 * Routes superapp UI requests (toasts, loading overlays, alerts, bottom sheets, permission
 * prompts, app launches and the change-phone flow) to the fragment on top of a weakly held stack.
 * Callers push fragments with addFragment and drop them with removeFragment, and
 * getCurrentFragment reads index 0, pruning collected entries on the way. Each UI method then
 * works off the most recently added live fragment and either does nothing or reports through its
 * callback when none is left. Results reach callers only through the listeners or lambdas passed
 * in, and the two private classes at the end turn permission dialog answers into a LinkedHashMap
 * of WebPermission flags.
 */
package com.vk.superapp.browser.ui.router

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bridge2.SuperappUiBridge
import app.bridge2.SuperappUiBridge.AlertListener
import app.bridge2.SuperappUiBridge.LoadListener
import app.bridge2.SuperappUiBridge.UiEvent
import com.vk.api.sdk.ApiConfig
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.subscribeSafe
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.permission.PermissionHelper
import com.vk.permission.dialog.VkSeparatePermissionDialog
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.browser.internal.ui.changephone.ChangePhoneResultBus
import com.vk.superapp.browser.internal.ui.changephone.VkChangePhoneFragment
import com.vk.superapp.browser.internal.ui.changephone.VkChangePhoneResult
import com.vk.superapp.browser.internal.ui.sheet.GroupSubscribeSheet
import app.bridge2.SuperappUiBridge.SelectListener as CameraCaptureCallback
import app.bridge2.SuperappUiBridge.ConfirmListener as InviteBoxListener
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.core.ui.Overlay
import com.vk.superapp.core.ui.ProgressDialogWrapper
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger
import dialogconfig.PermissionDialogConfig
import games.my.cloud.tv.R
import app.image2.ImageController
import app.image.ImageRequest
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import permissionsheet.PermissionBottomSheet
import app.ui.util.ServiceLocator
import sheetlisteners.OnButtonClickListener
import sheetlisteners.OnCancelListener
import app.ui.util2.BottomSheetTheme
import app.ui2.withAccentTheme
import app.util2.WeakRefList
import superapp.api.dto.WebAppEmbeddedUrl
import webapp.WebPermission

abstract class StackSuperrappUiRouter<T: Fragment> : SuperappUiBridge {

    /**
     * Index 0 is the top of the stack. The weak references let a fragment be garbage collected
     * without a removeFragment call, and the methods below drop dead entries as they meet them.
     */
    val fragmentStack = WeakRefList<T>()

    /**
     * Moves the fragment to the top. The scan drops dead entries ahead of an existing copy,
     * removes that copy so the fragment is never listed twice, and stops there. For example, [A,
     * dead, B] plus B becomes [B, A]. Dead entries after the match stay until a later scan reaches
     * them.
     */
    fun addFragment(fragment: T) {
        val items = fragmentStack.items
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next().get()
            if (item == null) {
                iterator.remove()
                continue
            }
            if (fragment == item) {
                iterator.remove()
                break
            }
        }
        items.add(0, WeakReference(fragment))
    }

    /**
     * Uses the same scan as addFragment without re-inserting. If the fragment is absent, the only
     * effect is that dead references are pruned.
     */
    fun removeFragment(fragment: T) {
        val iterator = fragmentStack.items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next().get()
            if (item == null) {
                iterator.remove()
                continue
            }
            if (fragment == item) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Only builds the overlay; it is not shown here. The context is wrapped with the accent theme
     * and the message is the loading string, with cancel behaviour set by cancelable.
     */
    fun createLoadingView(context: Context, cancelable: Boolean): Overlay {
        return ProgressDialogWrapper(
            context = context.withAccentTheme(),
            messageRes = R.string.vk_loading,
            canCancel = cancelable
        )
    }

    /**
     * When no fragment or activity is attached, this returns the no-op overlay, so callers can use
     * the result without a null check.
     */
    fun getLoadingView(cancelable: Boolean): Overlay {
        val activity = getCurrentFragment()?.activity
        return if (activity != null) {
            createLoadingView(activity, cancelable)
        } else {
            Overlay.NoOp.noOp
        }
    }


    fun showToast(context: Context, text: String) {
        // Posted to the main thread because Android toasts must be created and shown from a thread
        // with a Looper. This lets the method be called from background work.
        ThreadUtils.runOnMainThread { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

    fun showToastOnCurrent(text: String) {
        // Does nothing when there is no live fragment or the fragment has no context.
        getCurrentFragment()?.context?.let { showToast(it, text) }
    }

    fun getCurrentFragment(): T? {
        // Drops references to collected fragments until the first live one is found
        val iterator = fragmentStack.items.iterator()
        var fragment: T? = null
        while (iterator.hasNext()) {
            fragment = iterator.next().get()
            if (fragment != null) {
                break
            }
            iterator.remove()
        }
        // Reaching here with null means every entry was dead or the list was empty, and the loop
        // has removed all of them.
        return if (fragment != null) {
            fragment
        } else {
            WebLogger.warn("Fragment in SuperappUiRouter isn't attached")
            null
        }
    }

    /**
     * The fragment is looked up inside the posted block, not at call time. The block therefore
     * gets whichever fragment is on top when the main thread runs it, and onNullFragmentAction
     * runs if none is.
     */
    fun routeToFragment(
        onNullFragmentAction: () -> Unit = {},
        block: (T) -> Unit
    ) {
        ThreadUtils.runOnMainThread {
            val fragment = getCurrentFragment()
            if (fragment != null) {
                block(fragment)
            } else {
                onNullFragmentAction()
                WebLogger.warn("can't route on empty fragment!")
            }
        }
    }

    /**
     * Returns silently without calling any config listener when there is no attached activity or
     * it is finishing or destroyed. Unlike most methods here, it builds and shows the sheet on the
     * calling thread.
     */
    fun showBottomSheet(config: PermissionDialogConfig) {
        val activity = getCurrentFragment()?.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val buttonClickListener = object : OnButtonClickListener {
            // Maps the DialogInterface button constant to the matching config button. A missing
            // button or listener is skipped, and any other value is ignored.
            override fun onClick(which: Int) {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        config.positiveButton?.listener?.onClick()
                    }
                    DialogInterface.BUTTON_NEUTRAL -> {
                        config.neutralButton?.listener?.onClick()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        config.negativeButton?.listener?.onClick()
                    }
                }
            }
        }

        ModalBottomSheet.Builder(activity).apply {
            BottomSheetTheme.applyDialogTheme(this)

            // An icon resource takes precedence over a photo URL, and with neither set the sheet
            // has no image. A null isCircleImage is treated as false.
            val headerIcon = config.iconRes
            if (headerIcon != null) {
                this.setHeaderIcon(headerIcon, R.attr.vk_accent)
            } else {
                val photo = config.photoUrl
                if (photo != null) {
                    // The image loader is initialised before the ImageController is created for
                    // the request.
                    ServiceLocator.initImageLoader()
                    this.setImage(
                        image = ImageRequest(
                            url = photo,
                            imageLoader = ImageController(context)
                        ),
                        circle = config.isCircleImage ?: false,
                    )
                }
            }

            this.setTitle(config.title)
            this.setDividerVisible(config.isDividerVisible)

            config.positiveButton?.let {
                this.setPositiveAction(it.text, buttonClickListener)
            }
            config.negativeButton?.let {
                this.setNegativeButton(it.text, buttonClickListener)
            }

            // The neutral button has no builder call here, so its text and listener are written
            // straight into the builder params.
            val paramsPrivate = this.params
            config.neutralButton?.let {
                paramsPrivate.neutralButtonText = it.text
                paramsPrivate.neutralButtonListener = buttonClickListener
            }

            // This listener is installed even when config has no cancel listener; in that case a
            // cancel is simply dropped.
            val cancelListener = object : OnCancelListener {
                override fun onCancel() {
                    config.cancelListener?.onCancel()
                }
            }
            paramsPrivate.onCancelListener = cancelListener

            // config.tag is passed as the show tag.
            this.show(config.tag)
        }
    }

    /** The permission sheet under the name the commands call it. */
    fun showPermissionDialog(config: PermissionDialogConfig) = showBottomSheet(config)

    override fun showAlert(title: String?, message: String?, params: String) {
        // no-op
    }

    override fun show(context: Context?) {
        // no-op
    }

    fun showAlertDialog(activity: FragmentActivity, data: VkAlertData, callback: AlertListener) {
        // The activity state is checked once, on the calling thread, before the dialog work is
        // posted.
        if (activity.isFinishing || activity.isDestroyed) return

        ThreadUtils.runOnMainThread {
            when (data) {
                is VkAlertData.Default -> {
                    val context = activity.withAccentTheme()
                    val type = data.type
                    val builder = VkBaseAlertDialog.Builder(context)
                    builder.setTitle(data.title)
                    builder.setMessage(data.message)

                    // Shared between the button listeners and the dismiss listener
                    val isClickedActionButton = Ref.BooleanRef()

                    // Each button is added only when its data is present. An alert with no
                    // positive, negative or neutral data shows just title and message.
                    data.positive?.let {
                        builder.setPositiveButton(it.text, AlertActionClickListener(callback, it, isClickedActionButton))
                    }
                    data.negative?.let {
                        builder.setNegativeButton(it.text, AlertActionClickListenerTwo(callback, it, isClickedActionButton))
                    }
                    data.neutral?.let {
                        builder.setNeutralButton(it.text, AlertActionClickListenerThree(callback, it, isClickedActionButton))
                    }
                    builder.setOnDismissListener(AlertDismissListener(isClickedActionButton, callback))

                    builder.show()
                }

                is VkAlertData.Custom -> {
                    val context = activity.withAccentTheme()
                    val builder = VkBaseAlertDialog.Builder(context)

                    builder.setTitle(null)
                    builder.setView(data.view)
                    builder.setOnDismissListener { callback.onDismiss() }
                    builder.show()
                }
            }
        }
    }

    /**
     * Does nothing when there is no live fragment with a context. The image is always drawn as a
     * circle with a divider shown.
     */
    fun showSendImageDialog(title: String, imageUrl: String, listener: InviteBoxListener) {
        getCurrentFragment()?.context?.let {
            ModalBottomSheet.Builder(it).apply {
                this.params.showDivider = true

                ServiceLocator.initImageLoader()
                this.setImage(
                    image = ImageRequest(
                        url = imageUrl,
                        imageLoader = ImageController(it),
                    ),
                    circle = true,
                )
                this
                    .setTitle(title)
                    .setPositiveButton(R.string.vk_send) { listener.onConfirm() }
                    .setSecondaryButton(R.string.vk_apps_cancel) { listener.onCancel() }
                    .setOnDismissListener { listener.onDismiss() }
                    .show(null)
            }
        }
    }

    /**
     * Builds the sheet on the calling thread but shows it on the main thread through the
     * fragment's child fragment manager under the tag confirmation_screen. Returns without
     * touching the callback if no usable activity exists.
     */
    fun showPermissionSheet(event: UiEvent, callback: PermissionDialogConfig.Callback) {
        val fragment = getCurrentFragment() ?: return
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // The event type picks the sheet. Group events use the group's photo and name, and
        // HomeScreenShortcutEvent and RecommendationEvent use the event's own texts. ResetEvent,
        // CloseEvent and DismissEvent show the notification, email and geo permission texts
        // respectively.
        val sheet = when (event) {
            is UiEvent.GroupMessageEvent -> {
                val group = event.group
                PermissionBottomSheet.fromPhoto(
                    imageUrl = group.photo,
                    title = activity.getString(R.string.vk_apps_permissions_allow_messages_from_group_title),
                    subtitle = activity.getString(R.string.vk_apps_permissions_allow_messages_from_group_subtitle, group.name),
                )
            }
            is UiEvent.GroupJoinEvent -> {
                val group = event.group
                // The join case uses GroupSubscribeSheet, which is configured through these
                // argument keys rather than a factory method.
                GroupSubscribeSheet().apply {
                    arguments = Bundle().apply {
                        putString("arg_photo", group.photo)
                        putString("arg_title", group.name)
                        putString(
                            "arg_subtitle",
                            activity.getString(R.string.vk_apps_permissions_subscribe_to_group_subtitle)
                        )
                    }
                }
            }
            is UiEvent.ResetEvent -> {
                PermissionBottomSheet.fromIcon(
                    iconRes = R.drawable.vk_icon_notification_outline_56,
                    title = activity.getString(R.string.vk_apps_permissions_allow_notifications_title),
                    subtitle = activity.getString(R.string.vk_apps_permissions_allow_notifications_subtitle),
                )
            }
            is UiEvent.CloseEvent -> {
                PermissionBottomSheet.fromIcon(
                    iconRes = R.drawable.vk_icon_mail_outline_56,
                    title = activity.getString(R.string.vk_apps_permissions_email_title),
                    subtitle = activity.getString(R.string.vk_apps_permissions_email_subtitle),
                )
            }
            is UiEvent.DismissEvent -> {
                PermissionBottomSheet.fromIcon(
                    iconRes = R.drawable.vk_icon_place_outline_56,
                    title = activity.getString(R.string.vk_apps_permissions_geo_title),
                    subtitle = activity.getString(R.string.vk_apps_permissions_geo_subtitle),
                )
            }
            is UiEvent.HomeScreenShortcutEvent -> {
                PermissionBottomSheet.fromPhoto(
                    imageUrl = event.imageUrl,
                    title = event.title,
                    subtitle = event.subTitle,
                    iconSideLength = 14f,
                ).apply {
                    // Only these two events replace the default button labels. RecommendationEvent
                    // also sets isRecommendation.
                    positiveButtonText = R.string.vk_apps_add
                    negativeButtonText = R.string.vk_apps_cancel_request
                }
            }
            is UiEvent.RecommendationEvent -> {
                PermissionBottomSheet.fromIcon(
                    iconRes = R.drawable.vk_icon_thumbs_up_outline_56,
                    title = event.title,
                    subtitle = event.subtitle
                ).apply {
                    positiveButtonText = R.string.vk_recommend
                    negativeButtonText = R.string.vk_apps_cancel_request
                    isRecommendation = true
                }
            }
        }

        // Each sheet outcome is forwarded one to one to the caller's callback.
        sheet.listener = object : ConfirmationBottomSheet.BottomSheetListener {
            override fun onAccept() {
                callback.onAccept()
            }

            override fun onDecline() {
                callback.onDecline()
            }

            override fun onCancel() {
                callback.onCancel()
            }
        }


        ThreadUtils.runOnMainThread {
            val fragmentManager = fragment.childFragmentManager
            sheet.show(fragmentManager, "confirmation_screen")
        }
    }

    /**
     * Returns without calling either lambda when there is no usable activity. Otherwise it shows
     * either the multi-item dialog or, for an empty map, the single group-message sheet.
     */
    fun showNewsletterPermissions(group: WebGroup, permissions: LinkedHashMap<WebPermission, Boolean>, onResult: (LinkedHashMap<WebPermission, Boolean>) -> Unit, onDismiss: () -> Unit) {
        val fragment = getCurrentFragment() ?: return
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val permissionItems: ArrayList<VkSeparatePermissionDialog.PermissionItem> = arrayListOf()

        // A LinkedHashMap keeps insertion order, so the dialog rows follow the caller's map order.
        // Promo and non-promo are matched by equality, and GroupMessage by type.
        permissions.forEach { (permission, isSelected) ->
            permissionItems += when (permission) {
                WebPermission.NewsletterPromo -> {
                    VkSeparatePermissionDialog.PermissionItem(
                        id = permission.id,
                        title = activity.getString(R.string.vk_apps_intent_promo_newsletter_title),
                        subtitle = activity.getString(R.string.vk_apps_intent_promo_newsletter_subtitle),
                        isHighlighted = true,
                        isSelected = isSelected,
                    )
                }
                WebPermission.NewsletterNonPromo -> {
                    VkSeparatePermissionDialog.PermissionItem(
                        id = permission.id,
                        title = activity.getString(R.string.vk_apps_intent_non_promo_newsletter_title),
                        subtitle = activity.getString(R.string.vk_apps_intent_non_promo_newsletter_subtitle),
                        isHighlighted = true,
                        isSelected = isSelected,
                    )
                }
                is WebPermission.GroupMessage -> {
                    VkSeparatePermissionDialog.PermissionItem(
                        id = permission.id,
                        title = activity.getString(R.string.vk_apps_intent_confirmed_notification_title),
                        subtitle = activity.getString(R.string.vk_apps_intent_confirmed_notification_subtitle),
                        isHighlighted = true,
                        isSelected = isSelected,
                    )
                }
            }
        }

        // An empty permissions map falls back to the single group-message sheet.
        // PermissionCheckListener then reports its answer as a one-entry map.
        if (permissionItems.isEmpty()) {
            showPermissionSheet(
                UiEvent.GroupMessageEvent(group),
                PermissionCheckListener(onDismiss, onResult)
            )
            return
        }

        // A fixed in-app events row is put first, preselected and not highlighted. It has no key
        // in permissions, so PermissionDialogListener never writes it back.
        permissionItems.apply {
            add(
                index = 0,
                element = VkSeparatePermissionDialog.PermissionItem(
                    id = "",
                    title = activity.getString(R.string.vk_apps_intent_in_app_events),
                    subtitle = "",
                    isHighlighted = false,
                    isSelected = true,
                )
            )
        }


        val subtitle = activity.getString(R.string.vk_apps_intent_description, group.name)
        val dialog = VkSeparatePermissionDialog().apply {
            // The capacity of 4 matches the four arguments stored.
            arguments = Bundle(4).apply {
                putString("arg_photo", group.photo)
                putString("arg_title", group.name)
                putString("arg_subtitle", subtitle)
                putParcelableArrayList("arg_permission_items", permissionItems)
            }
        }


        // The caller's own map is given to the listener, which updates it in place on accept.
        dialog.listener = PermissionDialogListener(permissions, onResult, onDismiss)

        ThreadUtils.runOnMainThread {
            // Unlike showPermissionSheet, this dialog is shown through the activity's support
            // fragment manager, not the fragment's child manager.
            dialog.show(activity.supportFragmentManager, "")
        }
    }

    fun openApp(
        app: WebApiApplication,
        url: WebAppEmbeddedUrl,
        requestCode: Int?,
        callback: LoadListener,
    ) {
        // Apps that are available or hidden are opened. Any other app is not opened, and the
        // callback only gets onStart.
        if (app.isAvailable() || app.isHidden()) {
            openAppInCurrentFragment(app, url, requestCode, callback)
        } else {
            callback.onStart()
        }
    }

    private fun openAppInCurrentFragment(
        app: WebApiApplication,
        url: WebAppEmbeddedUrl,
        requestCode: Int?,
        callback: LoadListener,
    ) {
        // If no fragment is on top when the posted block runs, the callback gets onBackground. If
        // the fragment has no context, no callback method is called.
        routeToFragment(
            onNullFragmentAction = { callback.onBackground() }
        ) { fragment ->
            fragment.context?.let {
                val intent = VkBrowserActivity.createIntent(it, app, url.viewUrl)
                // With a request code, the result comes back to the fragment through
                // onActivityResult. onSuccess is called right after the activity is started, not
                // when it finishes.
                if (requestCode != null) {
                    fragment.startActivityForResult(intent, requestCode)
                } else {
                    fragment.startActivity(intent)
                }
                callback.onSuccess()
            }
        }
    }

    fun requestPhotoPermission(callback: CameraCaptureCallback) {
        // Without an attached activity, the request is reported as denied with an empty list.
        val activity = getCurrentFragment()?.activity ?: run {
            callback.onPermissionDenied(emptyList())
            return
        }

        // PermissionHelper receives a rationale message and a separate settings message for the
        // photo permission set. Its outcome goes straight to the callback's granted and denied
        // methods.
        PermissionHelper.requestPermissions(
            activity = activity,
            permissions = PermissionHelper.photoPermissions,
            messageRes = R.string.vk_permissions_intent_photo,
            settingsMessageRes = R.string.vk_permissions_intent_photo_settings,
            onGranted = callback::onPermissionGranted,
            onDenied = callback::onPermissionDenied,
        )
    }

    fun startChangePhone(
        context: FragmentActivity,
        accessToken: String?,
        onSuccess: (String) -> Unit,
        onError: () -> Unit
    ) {
        // At least one token is required: either the session already has one, or accessToken is
        // given. With neither, onError runs at once and nothing is started.
        if (!ServiceLocator.sessionState().hasAccessToken() && accessToken == null) {
            onError()
            return
        }

        // Declared before assignment so the subscriber lambda can capture and dispose its own
        // subscription.
        var subscription: Disposable? = null

        // The subscription is in place before the change-phone screen is started. Success passes
        // the phone mask to onSuccess, and an error calls onError.
        subscription = ChangePhoneResultBus.observeResults().subscribeSafe { result: VkChangePhoneResult ->
            when (result) {
                is VkChangePhoneResult.Success -> {
                    onSuccess(result.phoneMask)
                }

                is VkChangePhoneResult.Error -> {
                    onError()
                }
            }

            // Disposing after the first result means later results on the bus do not reach this
            // caller.
            subscription?.dispose()
        }

        val bundle = Bundle().apply {
            // The token is stored even when null. The page URL is built from ApiConfig.domain.
            putString("accessToken", accessToken)
            putString("key_url", "https://id.${ApiConfig.domain}/account/#/phone-change")
        }

        // The fragment is hosted in VkBrowserActivity, started from the given activity.
        context.startActivity(VkBrowserActivity.createFragmentIntent(context, VkChangePhoneFragment::class.java, bundle))
    }

}

/**
 * Adapts the single group-message sheet to the map-based result used by showNewsletterPermissions.
 * Accept yields a one-entry map with a fresh GroupMessage set to true, decline the same with
 * false, and cancel calls onDismiss.
 */
private class PermissionCheckListener(
    private val onDismiss: () -> Unit,
    private val onResult: (LinkedHashMap<WebPermission, Boolean>) -> Unit,
) : PermissionDialogConfig.Callback {

    override fun onAccept() {
        onResult(linkedMapOf<WebPermission, Boolean>(WebPermission.GroupMessage() to true))
    }

    override fun onDecline() {
        onResult(linkedMapOf<WebPermission, Boolean>(WebPermission.GroupMessage() to false))
    }

    override fun onCancel() {
        onDismiss()
    }
}

/**
 * Writes the dialog's accepted ids back into the caller's map. Cancel calls onDismiss and leaves
 * the map unchanged.
 */
private class PermissionDialogListener(
    private val permissions: LinkedHashMap<WebPermission, Boolean>,
    private val onResult: (LinkedHashMap<WebPermission, Boolean>) -> Unit,
    private val onDismiss: () -> Unit
) : VkSeparatePermissionDialog.Listener {

    override fun onAccept(permissionIds: Set<String>) {
        // Each key becomes true exactly when its id is among the accepted ids. For example,
        // {Promo:false, NonPromo:true} with ids {Promo.id} becomes {Promo:true, NonPromo:false}.
        // In an insertion-ordered map, setting an existing key is not a structural change, so the
        // map can be updated while its keys are iterated.
        permissions.keys.forEach { permission ->
            permissions[permission] = permissionIds.any { it == permission.id }
        }
        // The same mutated map instance is passed on, so the caller's original map also holds the
        // new values.
        onResult(permissions)
    }

    override fun onCancel() {
        onDismiss()
    }
}
