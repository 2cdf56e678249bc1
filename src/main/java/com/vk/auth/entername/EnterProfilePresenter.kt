package com.vk.auth.entername

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.main.SignUpRouter
import com.vk.auth.screendata.EnterProfileScreenData

/**
 * The sign-up profile screen: checks the name (with the server too) and birthday the user typed, keeps them in the
 * sign-up data and moves the flow on.
 */
class EnterProfilePresenter(
    val screenData: EnterProfileScreenData,
    val dataHolder: SignUpDataHolder,
    val router: SignUpRouter?
) : BaseAuthPresenter<EnterProfileView>() {

    /** The attached view, or null after it went. */
    val lazyView: EnterProfileView?
        get() = view

    /**
     * Checks the fields the screen asks for: the name (both parts for [RequiredNameType.FIRST_AND_LAST_NAME])
     * and, when needed, a real date as dd.mm.yyyy, then the name with the server. Stops at the first fault and shows it.
     */
    fun onContinue(firstName: String, lastName: String, birthdayText: String) {
        val first = firstName.trim()
        val last = lastName.trim()
        val nameMissing = when (screenData.requiredNameType) {
            RequiredNameType.FIRST_AND_LAST_NAME -> first.isEmpty() || last.isEmpty()
            RequiredNameType.FULL_NAME -> first.isEmpty()
            RequiredNameType.WITHOUT_NAME -> false
        }
        if (nameMissing) {
            lazyView?.showNameError()
            return
        }
        var birthday: SimpleDate? = null
        if (screenData.needBirthday) {
            birthday = parseDate(birthdayText)
            if (birthday == null) {
                lazyView?.showBirthdayError(EnterProfileContract.BirthdayErrorType.INCORRECT_DATE)
                return
            }
        }
        val proceed = {
            if (screenData.requiredNameType != RequiredNameType.WITHOUT_NAME) {
                dataHolder.firstName = first
                dataHolder.lastName = last.ifEmpty { null }
            }
            birthday?.let { dataHolder.birthday = it }
            router?.proceedWithData()
        }
        if (screenData.requiredNameType == RequiredNameType.WITHOUT_NAME) {
            proceed()
            return
        }
        // The server checks the name first (utils.checkUserName): a refused one shows as the name's error, an API error
        // under the name as the server words it, a network error offers to try again.
        val utils = superapp.SuperappApi.get().utils
        val check = if (screenData.requiredNameType == RequiredNameType.FIRST_AND_LAST_NAME) utils.checkUserNameParts(first, last)
            else utils.checkUserName(first)
        track(withProgress(check, true).subscribeLambda({ passed -> if (passed) proceed() else lazyView?.showNameError() },
            { it.handleError(ProfileErrorAction(it.throwable, this)) }, otp.OtpCallbackHost(onRetry = { onContinue(firstName, lastName, birthdayText) })))
    }

    companion object {
        /** dd.mm.yyyy as a date of the calendar, else null. */
        @JvmStatic
        fun parseDate(text: String): SimpleDate? {
            val parts = text.split('.')
            if (parts.size != 3 || parts[0].length != 2 || parts[1].length != 2 || parts[2].length != 4) return null
            val day = parts[0].toIntOrNull() ?: return null
            val month = parts[1].toIntOrNull() ?: return null
            val year = parts[2].toIntOrNull() ?: return null
            if (month !in 1..12 || day < 1) return null
            val calendar = java.util.GregorianCalendar(year, month - 1, 1)
            if (day > calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) return null
            return SimpleDate(day, month, year)
        }
    }
}
