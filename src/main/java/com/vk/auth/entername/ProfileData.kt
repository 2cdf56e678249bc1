/*
 * Profile fields a user enters; EMPTY uses blank names, SimpleDate.EMPTY, UNDEFINED gender and no
 * avatar.
 */
package com.vk.auth.entername

import android.net.Uri
import com.vk.superapp.core.api.models.VkGender

data class ProfileData(
	@JvmField val firstName : String,
	@JvmField val lastName : String,
	@JvmField val birthday : SimpleDate,
	@JvmField val gender : VkGender,
	@JvmField val avatarUri : Uri?,
) {
	companion object {
		@JvmField val EMPTY : ProfileData = ProfileData("", "", SimpleDate.EMPTY, VkGender.UNDEFINED, null)
	}
}
