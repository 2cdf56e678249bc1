/*
 * Presenter for the VK Pay screen that reuses VkUiPresenter and adds a contact picker. The picker
 * casts the view to VKPaySuperAppFragment and opens only from the fragment's contacts-permission
 * callback.
 */
package com.vk.superapp.browser.internal.delegates.presenters

import android.content.Intent
import android.provider.ContactsContract
import miniapp.view.MiniAppPresenterContract
import com.vk.superapp.browser.ui.VKPaySuperAppFragment

internal class VkPayPresenter(
    view: MiniAppPresenterContract,
    dataProvider: AppPresenter
) : VkUiPresenter(view, dataProvider), MiniAppPresenterContract.PresenterHost {

    private val view: MiniAppPresenterContract = view

    override fun getView(): MiniAppPresenterContract = view

    /** Открытие адресной книги для выбора контакта **/
    fun openContactPicker() {
        (view as VKPaySuperAppFragment).requestContactsPermission {
            val fragment = view
            fragment.contactsBridge.value.let {
                // The chosen contact comes back to the fragment's onActivityResult under request
                // code 21.
                fragment.startActivityForResult(
                    Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                    21
                )
            }
        }
    }
}
