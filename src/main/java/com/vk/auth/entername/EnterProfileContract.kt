/*
 * Birthday validation errors, each constant carrying the string resource shown for it.
 */
package com.vk.auth.entername

import games.my.cloud.tv.R

object EnterProfileContract {
	enum class BirthdayErrorType constructor(val stringResId : Int) : ErrorType {
		INCORRECT_DATE(R.string.vk_auth_sign_up_enter_birthday_incorrect),
		TOO_YOUNG(R.string.vk_auth_sign_up_enter_birthday_too_young),
		TOO_OLD(R.string.vk_auth_sign_up_enter_birthday_too_old),
	}
}
