/*
 * Dispatches each accepted value by id: ids 0 to 10 pass it to the target function, and any other
 * id treats target as a presenter whose view receives it through onCardUpdated.
 */
package com.vk.auth.email

import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityEditContractCommon
import func.ThrowingConsumer

class ForwardingConsumer(@JvmField val target : Any?, @JvmField val id : Int)
	: ThrowingConsumer<Any?> {
	override fun accept(in0 : Any?) {
		when (id) {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> (target as (Any?) -> Any?)(in0)
			else -> {
				val presenter = target as VkIdentityEditContractCommon.PresenterImpl
				val card = in0 as WebIdentityCard
				presenter.view.onCardUpdated(card)
			}
		}
	}
}
