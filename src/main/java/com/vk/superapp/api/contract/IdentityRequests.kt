/*
 * Builds the identity.* API calls and exposes each one as an RxJava Single. Every add, edit and
 * delete goes through change: it appends the label parameters to the method's own, and
 * ChangeRequest sends them as strings and reads success from the response. getLabels uses
 * LabelsRequest to turn the response array into labels. singleOrError makes each Single fail
 * unless the request emits exactly one item.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.api.internal.ApiMethodRequest
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

/** The identity.* methods: the user's phone, e-mail and address cards and their labels. */
class IdentityRequests {
    /** A change of a card; true once the server made it. */
    private class ChangeRequest(method: String, params: List<Pair<String, Any?>>) : ApiMethodRequest<Boolean>(method) {
        init {
            // Each value is sent through toString, so countryId 1 becomes "1". A null value
            // reaches putString as null.
            params.forEach { (key, value) -> putString(key, value?.toString()) }
        }

        /**
         * optInt gives 0 when response is missing or not a number, so such answers come out as
         * false rather than as an error.
         */
        override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
    }

    private class LabelsRequest(types: String?) : ApiMethodRequest<List<WebIdentityLabel>>("identity.getLabels") {
        init {
            putString("types", types)
        }

        override fun parse(json: JSONObject): List<WebIdentityLabel> {
            // getJSONArray throws a JSONException if response is missing or is not an array, and
            // the Single then fails.
            val items = json.getJSONArray("response")
            // The !! throws if WebIdentityLabel.parse returns null for any item, which fails the
            // whole list. Labels keep the server's order.
            return List(items.length()) { WebIdentityLabel.parse(items.getJSONObject(it))!! }
        }
    }

    /**
     * The method's own parameters come first and the label parameters last.
     */
    private fun change(method: String, label: WebIdentityLabel?, vararg params: Pair<String, Any?>): Single<Boolean> =
        ChangeRequest(method, params.toList() + labelParams(label)).toObservable(null).singleOrError()

    /** A label of the server's list goes by its id, one the user named by its name. */
    private fun labelParams(label: WebIdentityLabel?) = when {
        // The delete calls pass null here, so they send only id.
        label == null -> emptyList()
        // For example, a label with id 3 sends label_id=3, while id 0 sends label_name with the
        // label's name instead.
        label.id > 0 -> listOf("label_id" to label.id)
        else -> listOf("label_name" to label.name)
    }

    fun getLabels(types: String?): Single<List<WebIdentityLabel>> = LabelsRequest(types).toObservable(null).singleOrError()

    fun addPhone(label: WebIdentityLabel?, phone: String) = change("identity.addPhone", label, "phone" to phone)

    /**
     * Edits send the card's current label, so the server receives its id or name each time.
     */
    fun editPhone(phone: WebIdentityPhone) = change("identity.editPhone", phone.label, "id" to phone.getId(), "phone" to phone.number)

    fun addEmail(label: WebIdentityLabel?, email: String) = change("identity.addEmail", label, "email" to email)

    fun editEmail(email: WebIdentityEmail) = change("identity.editEmail", email.label, "id" to email.getId(), "email" to email.email)

    fun addAddress(label: WebIdentityLabel?, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String) =
        change("identity.addAddress", label, "specified_address" to specifiedAddress, "country_id" to countryId,
            "city_id" to cityId, "postal_code" to postalCode)

    fun editAddress(address: WebIdentityAddress) = change("identity.editAddress", address.label, "id" to address.getId(),
        "specified_address" to address.specifiedAddress, "country_id" to address.countryId, "city_id" to address.cityId,
        "postal_code" to address.postalCode)

    fun deletePhone(id: Int) = change("identity.deletePhone", null, "id" to id)

    fun deleteEmail(id: Int) = change("identity.deleteEmail", null, "id" to id)

    fun deleteAddress(id: Int) = change("identity.deleteAddress", null, "id" to id)
}
