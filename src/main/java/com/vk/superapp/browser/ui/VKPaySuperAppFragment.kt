/*
 * Hosts the VK Pay web page in a VkBrowserFragment. It wires in a VkPayPresenter, a JS API built
 * on VkPayJsBridge, and a URL interceptor that keeps only vkpay hosts inside the view. The page
 * runs detached from any app and is launched with this fragment's URL and the application id from
 * its arguments. When a contact-pick result arrives, the fragment asks for contacts permission,
 * reads the contact's mobile number and structured name through the ContentResolver, and reports
 * them to the page through contactsBridge; if that fails, it reports a CONTACTS_CLOSED error
 * instead. finishWithResult returns an intent and then either finishes the activity or goes back,
 * depending on the for_result flag read in onAttach.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import app.ui.util.ServiceLocator
import com.vk.permission.PermissionHelper
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsInterfaceHolder
import com.vk.superapp.browser.internal.bridges.js.VkPayJsBridge
import com.vk.superapp.browser.internal.delegates.presenters.AppPresenter
import com.vk.superapp.browser.internal.delegates.presenters.DetachedAppPresenter
import superapp.browser.state.AppLaunchState
import com.vk.superapp.browser.internal.delegates.presenters.VkPayPresenter
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R
import app.bridge.errors.JsApiProvider
import miniapp.view.MiniAppPresenterContract
import org.json.JSONObject

open class VKPaySuperAppFragment : VkBrowserFragment(), MiniAppPresenterContract {

    /**
     * The base fragment takes its callbacks, JS API provider and presenter from these factories.
     * The JS API provider wraps the presenter created by createPresenter.
     */
    override fun createBrowserCallbacks(): VkBrowserFragment.Callbacks = browserCallbacks
    override fun createJsApiProvider(): JsApiProvider = jsApiProvider.value
    override fun createPresenter(dataProvider: AppPresenter): VkUiPresenter = VkPayPresenter(this, dataProvider)

    /**
     * Created on first use, so PayUrlInterceptor receives a fully constructed fragment.
     */
    private val browserCallbacks by lazy { PayUrlInterceptor(this) }

    /**
     * Lazy because presenter is read only on first access, which must come after the presenter
     * exists. The cast holds because createPresenter always builds a VkPayPresenter.
     */
    private val jsApiProvider = lazy {
        val presenter = presenter as VkPayPresenter
        PresenterJsApiProvider(presenter)
    }

    /**
     * Carries contact-pick results and errors to the page. It is built lazily around this
     * fragment.
     */
    internal val contactsBridge = lazy { BrowserSourceHolder(FragmentSourceProvider(this)) }

    /** The pay page runs without an app: the VK Pay app id of the arguments ("key_application_id"). */
    override fun createAppPresenter(): AppPresenter =
        DetachedAppPresenter(AppLaunchState.PageLaunch(url, arguments?.getLong("key_application_id") ?: 0L, isVkUi = true, headers = emptyMap()))

    /**
     * True when the fragment was opened for a result. It is set from the arguments in onAttach and
     * read by finishWithResult.
     */
    var forResult = false

    /**
     * The result is set at once, but the close step is posted to the main thread. In for-result
     * mode the activity finishes; otherwise the fragment goes back as if Back were pressed. Either
     * step is skipped if the fragment is no longer attached.
     */
    fun finishWithResult(intent: Intent) {
        activity?.setResult(Activity.RESULT_OK, intent)
        ThreadUtils.runOnMainThread {
            if (forResult) {
                activity?.finish()
            } else {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Asks for contacts permission using the VK Pay rationale strings. A denial does nothing, so
     * onGranted is the only outcome that acts.
     */
    fun requestContactsPermission(onGranted: () -> Unit) {
        PermissionHelper.requestPermissions(
            activity = requireActivity(),
            permissions = PermissionHelper.contactsPermissions,
            messageRes = R.string.vk_permissions_contacts_vkpay,
            settingsMessageRes = R.string.vk_permissions_contacts_vkpay_settings,
            onGranted = onGranted,
            onDenied = ContactsPermissionCallback
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results carrying REQUEST_CODE_CONTACT are handled here; the superclass has already
        // seen every result.
        if (requestCode == REQUEST_CODE_CONTACT) {
            // Success needs both RESULT_OK and a result intent. The lookups below run only after
            // contacts permission is granted.
            if (resultCode == Activity.RESULT_OK && data != null) {
                PermissionHelper.requestPermissions(
                    activity = requireActivity(),
                    permissions = PermissionHelper.contactsPermissions,
                    messageRes = R.string.vk_permissions_contacts_vkpay,
                    settingsMessageRes = R.string.vk_permissions_contacts_vkpay_settings,
                    onGranted = {
                        val (phone, firstName, lastName) = requireActivity().contentResolver.run {
                            // The picked contact URI is queried for _ID only, and the first row is
                            // used. contactId stays null when the query returns null or no rows.
                            // The intent's data URI must not be null at this point.
                            var contactId: String? = null
                            query(data.data!!, arrayOf(Contacts._ID), null, null, null)
                                ?.let { cursor ->
                                    contactId =
                                        if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(Contacts._ID))
                                        else null
                                    cursor.close()
                                }

                            var phone: String? = null
                            var cursor: Cursor? = null
                            try {
                                // contactId is bound as the parameter, and only TYPE_MOBILE
                                // numbers match; the first matching row wins. Any exception is
                                // logged and leaves phone null, and the cursor is always closed.
                                cursor = query(
                                    Phone.CONTENT_URI,
                                    arrayOf(Phone.NUMBER),
                                    Phone.CONTACT_ID + " = ? AND " + Phone.TYPE + " = " + Phone.TYPE_MOBILE,
                                    arrayOf(contactId),
                                    null
                                )
                                cursor?.run {
                                    if (moveToFirst()) {
                                        phone = getString(getColumnIndexOrThrow(Phone.NUMBER))
                                    }
                                }
                            } catch (t: Exception) {
                                WebLogger.logThrowable(t)
                            } finally {
                                cursor?.close()
                            }

                            // The contact's structured-name rows are sorted by given name. The
                            // first row supplies both the first and the last name.
                            var firstName: String? = null
                            var lastName: String? = null
                            val nameWhere = Data.MIMETYPE + " = ? AND " + StructuredName.CONTACT_ID + " = ?"
                            val nameWhereParams = arrayOf(StructuredName.CONTENT_ITEM_TYPE, contactId)
                            val nameOrder = StructuredName.GIVEN_NAME
                            // Without the name cursor nothing is sent back
                            cursor = query(Data.CONTENT_URI, null, nameWhere, nameWhereParams, nameOrder)
                                ?: return@requestPermissions
                            cursor?.run {
                                if (moveToFirst()) {
                                    firstName = getString(getColumnIndexOrThrow(StructuredName.GIVEN_NAME))
                                    lastName = getString(getColumnIndexOrThrow(StructuredName.FAMILY_NAME))
                                }
                                close()
                            }

                            // A missing first name becomes "", while lastName stays nullable.
                            // JSONObject.put with a null value drops the key, so last_name is left
                            // out when it is null.
                            Triple(phone, firstName.orEmpty(), lastName)
                        }

                        if (phone != null) {
                            // A found mobile number is the only condition for success. The phone
                            // and both names go to the page as OPEN_CONTACTS method data.
                            contactsBridge.value.jsApiNullable {
                                this.sendMethodData(
                                    JsApiMethodType.OPEN_CONTACTS,
                                    JSONObject()
                                        .put("phone", phone)
                                        .put("first_name", firstName)
                                        .put("last_name", lastName)
                                )
                            }
                        } else {
                            // No mobile number was found, so the page gets CONTACTS_CLOSED with
                            // "Empty data", even if names were read.
                            contactsBridge.value.jsApiNullable {
                                this.sendApiEvent(
                                    JsApiEvent.CONTACTS_CLOSED,
                                    JSONObject().put("error_description", "Empty data")
                                )
                            }
                        }
                    }
                )
            } else if (requestCode == REQUEST_CODE_CONTACT) {
                // Reached for a non-OK result or a missing intent, for example when the picker is
                // dismissed. The page gets CONTACTS_CLOSED with "Cancelled".
                contactsBridge.value.jsApiNullable {
                    this.sendApiEvent(
                        JsApiEvent.CONTACTS_CLOSED,
                        JSONObject().put("error_description", "Cancelled")
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Defaults to false when either the argument or the whole arguments bundle is missing.
        forResult = arguments?.getBoolean("for_result", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the hosting activity to portrait as soon as this fragment is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes with its page already loaded, the page receives an
        // UPDATE_INFO event with an empty payload.
        if (isLoaded) {
            browserView.bridge.sendApiEvent(JsApiEvent.UPDATE_INFO, JSONObject())
        }
    }

    internal class PresenterJsApiProvider(private val presenter: VkPayPresenter) : JsApiProvider {
        /**
         * Each call builds a new JsInterfaceHolder around a new VkPayJsBridge bound to the same
         * presenter.
         */
        override fun get() = JsInterfaceHolder(VkPayJsBridge(presenter))
    }

    class PayUrlInterceptor(fragment: VKPaySuperAppFragment) : VkBrowserFragment.Callbacks(fragment) {
        override fun shouldOverrideUrl(url: String): Boolean {
            val host = Uri.parse(url).host
            val labels = host?.split('.')
            // Compares the second-to-last host label. For a host a.vkpay.b the labels are [a,
            // vkpay, b], so the URL loads in the view. Any other URL, including one without a
            // host, opens in the browser and is consumed by returning true.
            if (labels != null && labels.size >= 2 && labels[labels.size - 2] == "vkpay") return false
            ServiceLocator.getLinkRouter().openInBrowser(fragment.requireContext(), Uri.parse(url))
            return true
        }
    }

    companion object {
        /**
         * Request code that onActivityResult treats as a contact-picker result.
         */
        private const val REQUEST_CODE_CONTACT = 21
    }
}
