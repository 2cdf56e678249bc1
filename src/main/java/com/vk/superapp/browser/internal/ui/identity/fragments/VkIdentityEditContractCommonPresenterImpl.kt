/*
 * Presenter for editing a user's identity cards (phones, emails, addresses) and their labels,
 * reporting results to a VkIdentityEditView. Each save method picks an add call when the id is 0
 * and an edit call otherwise, then hands the request to subscribeRequest. That method wraps the
 * request with withProgress and passes the Boolean result to onCardSaved. loadLabels caches the
 * combined label list in labels, and deleteCard picks its request from the card's type string.
 * Every observer is added to disposables so they can be disposed together.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.content.Context
import android.widget.Toast
import app.ui.util.ServiceLocator
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.core.extensions.withProgress
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import rx.DisposableBag

interface VkIdentityEditContractCommon {

    open class PresenterImpl(val view: VkIdentityEditView) :
        VkIdentityEditPresenter {
        /**
         * Stays empty until a loadLabels request returns a non-empty combined list; once filled,
         * loadLabels shows it without a new request.
         */
        var labels = emptyList<WebIdentityLabel>()

        val disposables = DisposableBag()

        final override fun saveAddress(
            desiredLabel: WebIdentityLabel?,
            specifiedAddress: String,
            countryId: Int,
            cityId: Int,
            postalCode: String,
            addressId: Int
        ) = if (addressId == 0) {
            subscribeRequest(
                ServiceLocator.superappApi().identityApi.addAddress(
                    desiredLabel,
                    specifiedAddress,
                    countryId,
                    cityId,
                    postalCode
                )
            )
        } else {
            subscribeRequest(
                ServiceLocator.superappApi().identityApi.editAddress(
                    WebIdentityAddress(
                        desiredLabel,
                        specifiedAddress,
                        postalCode,
                        specifiedAddress,
                        addressId,
                        cityId,
                        countryId
                    )
                )
            )
        }

        final override fun loadLabels(
            labelTypes: String?,
            labelsFromIntent: ArrayList<WebIdentityLabel>
        ) {
            with(view) {
                // If both the intent labels and the fetched list are empty, the cache stays empty
                // and the next call requests again.
                if (labels.isNotEmpty()) {
                    showLabels(labels)
                } else {
                    showProgress()
                    val request = ServiceLocator.superappApi().identityApi.getLabels(labelTypes)
                    val observer = ConsumerSingleObserver<List<WebIdentityLabel>>(
                        { items ->
                            labels = labelsFromIntent + items
                            showLabels(labels)
                        },
                        { throwable ->
                            when (throwable) {
                                is VKApiException -> {
                                    showApiError(throwable)
                                }
                                else -> {
                                    Toast.makeText(
                                        context,
                                        R.string.vk_common_network_error,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    hideProgress()
                                }
                            }
                        }
                    )
                    request.subscribe(observer)
                    // Adding the observer to disposables lets it be disposed along with the other
                    // pending requests.
                    disposables.add(observer)
                }
            }
        }

        final override fun deleteCard(card: WebIdentityCard?) {
            card?.run {
                view.showProgress()
                // Only "phone", "email" and "address" lead to a request; any other type returns
                // from deleteCard at once, with no request or observer.
                val request = when (getType()) {
                    "phone" -> ServiceLocator.superappApi().identityApi.deletePhone(getId())
                    "email" -> ServiceLocator.superappApi().identityApi.deleteEmail(getId())
                    "address" -> ServiceLocator.superappApi().identityApi.deleteAddress(getId())
                    else -> return
                }
                val observer = ConsumerSingleObserver<Boolean>(
                    { deleted ->
                        if (deleted) {
                            view.onCardDeleted(card)
                        } else {
                            Toast.makeText(
                                view.context,
                                R.string.vk_common_network_error,
                                Toast.LENGTH_SHORT
                            ).show()
                            view.hideProgress()
                        }
                    },
                    {
                        // Request errors show the throwable's own message instead of the generic
                        // network-error text.
                        Toast.makeText(view.context, it.message, Toast.LENGTH_SHORT).show()
                        view.hideProgress()
                    }
                )
                request.subscribe(observer)
                disposables.add(observer)
            }
        }

        final override fun savePhone(desiredLabel: WebIdentityLabel?, phone: String, phoneId: Int) =
            if (phoneId == 0) {
                subscribeRequest(ServiceLocator.superappApi().identityApi.addPhone(desiredLabel, phone))
            } else {
                subscribeRequest(
                    ServiceLocator.superappApi()
                        .identityApi.editPhone(WebIdentityPhone(desiredLabel, phone, phoneId))
                )
            }

        final override fun saveEmail(desiredLabel: WebIdentityLabel?, email: String, emailId: Int) =
            if (emailId == 0) {
                subscribeRequest(ServiceLocator.superappApi().identityApi.addEmail(desiredLabel, email))
            } else {
                subscribeRequest(
                    ServiceLocator.superappApi()
                        .identityApi.editEmail(WebIdentityEmail(desiredLabel, email, emailId))
                )
            }

        /**
         * All save paths go through here. The Boolean result reaches onCardSaved whether it is
         * true or false, so the view must handle an unsuccessful save itself.
         */
        fun subscribeRequest(request: Single<Boolean>) {
            // withProgress wraps the request using the view's context, so these saves do not call
            // showProgress or hideProgress on the view.
            val wrapped = request.withProgress(view.context as Context)
            val observer = ConsumerSingleObserver<Boolean>(
                { view.onCardSaved(it) },
                {
                    // VKApiException shows its own message. Other failures show a network error.
                    when (it) {
                        is VKApiException -> Toast.makeText(
                            view.context,
                            it.localizedMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                        else -> Toast.makeText(
                            view.context,
                            R.string.vk_common_network_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
            wrapped.subscribe(observer)
            // Stored with the other observers so a pending save can be disposed together with
            // them.
            disposables.add(observer)
        }
    }
}
