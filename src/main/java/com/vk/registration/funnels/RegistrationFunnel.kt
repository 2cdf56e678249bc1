/*
 * Turns moments in the registration and sign-in UI into analytics calls on
 * RegistrationFunnelsTracker, through one shared object that holds no state of its own. Most entry
 * points wrap their work in runIfSessionActive, which hands it to ThreadUtils.runOnMainThread and
 * drops it unless the tracker's session has a current value. Screen changes then go through
 * sendScreenEvent, which passes a ScreenEventRunnable through runOnMainThread a second time.
 * Start, failure, system-credential, country and captcha calls skip the session check.
 * startProceedAs resets the tracker and clears the element timings, so it opens a flow rather than
 * continuing one.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
import com.vk.superapp.core.utils.ThreadUtils

object RegistrationFunnel {

    /**
     * Runs without the session check: the tracker's screen is updated with null and false before
     * the failure of failType is recorded, so the failure comes after that screen update.
     */
    fun trackScreenLoadingFailed(failType: EventType = EventType.SCREEN_LOADING_FAILED) {
        RegistrationFunnelsTracker.updateScreen(null, false)
        RegistrationFunnelsTracker.trackFailure(failType, null, null)
    }

    /**
     * The expand calls report an action on a screen through trackScreenAction, while the plain
     * screen calls report an event through trackScreenEvent.
     */
    fun trackEmailPasswordExpand() = runIfSessionActive {
        RegistrationFunnelsTracker.trackScreenAction(EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
    }

    fun trackOauthConfirmed() = RegistrationFunnelsTracker.trackEvent(EventType.OAUTH_ASK_CONFIRMED)

    /**
     * Goes through runIfSessionActive and then sendScreenEvent, so the report crosses
     * runOnMainThread twice and is kept only if a session exists when the outer block runs.
     */
    fun trackCaptchaScreen() = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.CAPTCHA
        )
    }

    fun trackSmartLockAgreed() = RegistrationFunnelsTracker.trackEvent(EventType.SMART_LOCK_USE_AGREED)

    fun trackSmartLockCanceled() = RegistrationFunnelsTracker.trackEvent(EventType.SMART_LOCK_USE_CANCELED)

    fun trackLkPasswordExpand() = runIfSessionActive {
        RegistrationFunnelsTracker.trackScreenAction(EventScreen.LK_PASSWORD, null)
    }

    fun trackEmailPasswordRegistration() = runIfSessionActive {
        RegistrationFunnelsTracker.trackScreenEvent(EventScreen.REGISTRATION_EMAIL_PASSWORD, null, null)
    }

    fun trackPartialSilentExpand() = runIfSessionActive {
        RegistrationFunnelsTracker.trackScreenEvent(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null, null)
    }

    fun trackPartialSilentExpandPassword() = runIfSessionActive {
        RegistrationFunnelsTracker.trackScreenAction(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
    }

    fun trackLkPassword() = runIfSessionActive {
        RegistrationFunnelsTracker.trackScreenEvent(EventScreen.LK_PASSWORD, null, null)
    }

    fun trackBusyNumberDialog() = runIfSessionActive {
        // Passes EventScreen.NOWHERE_DIALOG as the second screen argument, where the other direct
        // trackScreenEvent calls in this object pass null.
        RegistrationFunnelsTracker.trackScreenEvent(EventScreen.VERIFICATION_BUSY_NUMBER, EventScreen.NOWHERE_DIALOG, null)
    }

    fun startProceedAs(accountsCnt: Int) {
        // The tracker is reset and the interaction times are cleared before the first screen is
        // sent, so this call runs without the session check.
        RegistrationFunnelsTracker.reset()
        RegistrationElementsTracker.interactionTimes.clear()
        // The count travels as the text value of a single ACCOUNTS_CNT field, with both other
        // strings empty; for example, 3 accounts become "3".
        val items = arrayListOf(RegistrationFieldItem(RegistrationFieldItem.Name.ACCOUNTS_CNT, "", "", accountsCnt.toString()))
        sendScreenEvent(EventScreen.START_PROCEED_AS, items)
    }

    /**
     * Builds the same SELECT_COUNTRY_NAME field as trackOtherCountryCode, but reports
     * SELECT_COUNTRY_DONE, and runs at once with no session check.
     */
    fun trackSelectCountry(countryId: String) {
        val countryCode = RegistrationFieldItem(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, "", "", countryId)
        val items = arrayListOf(countryCode)
        RegistrationFunnelsTracker.trackEvent(EventType.SELECT_COUNTRY_DONE, items)
    }

    fun trackEnterNumberScreen() = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.VERIFICATION_ENTER_NUMBER,
            fieldItems = null
        )
    }

    fun trackBusyNumberScreen() = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.VERIFICATION_BUSY_NUMBER,
            fieldItems = null
        )
    }

    fun trackCaptchaResult(success: Boolean) {
        // The captcha outcome becomes one (CAPTCHA, CaptchaResultValue) pair.
        // RegistrationFunnelsMapper maps it to fields, which are sent as the third argument for
        // the CAPTCHA screen; for example, success = true yields CaptchaResultValue(true).
        val runnable = CaptchaEventRunnable {
            RegistrationFunnelsTracker.trackScreenEvent(
                EventScreen.CAPTCHA,
                null,
                RegistrationFunnelsMapper.mapToFields(
                    listOf(
                        TrackingElement.Registration.CAPTCHA to CaptchaResultValue(success)
                    )
                )
            )
        }
        // Posted with no session check, unlike the other screen reports in this object.
        ThreadUtils.runOnMainThread(runnable)
    }

    fun trackConsentScreenEvent() = runIfSessionActive {
        // Calls trackScreenEvent directly. trackConsentScreen reports the same screen through
        // sendScreenEvent and its ScreenEventRunnable.
        RegistrationFunnelsTracker.trackScreenEvent(EventScreen.CONSENT_SCREEN, null, null)
    }

    fun trackRestoreAccount(fieldItems: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        // The caller's list is handed on without being read or copied here.
        sendScreenEvent(
            EventScreen.RESTORE_ACCOUNT,
            fieldItems
        )
    }

    fun trackEmailPasswordScreen(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.REGISTRATION_EMAIL_PASSWORD,
            fieldItems = fields
        )
    }

    fun trackContactingSupport() = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.CONTACTING_SUPPORT,
            fieldItems = null
        )
    }

    fun trackAboutYourselfAdd(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.REGISTRATION_INFO_ABOUT_YOURSELF_ADD,
            fieldItems = fields
        )
    }

    fun trackAboutYourself(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.REGISTRATION_INFO_ABOUT_YOURSELF,
            fieldItems = fields
        )
    }

    fun trackRegistrationPasswordAdd(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.REGISTRATION_PASSWORD_ADD,
            fieldItems = fields
        )
    }

    fun trackRegistrationPassword(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.REGISTRATION_PASSWORD,
            fieldItems = fields
        )
    }

    fun trackPassportRestore(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.PASSPORT_RESTORE,
            fieldItems = fields
        )
    }

    fun trackOtherCountryCode(countryId: String) {
        // Same field as in trackSelectCountry, reported under PROCEED_OTHER_COUNTRY_CODE.
        val countryCode = RegistrationFieldItem(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, "", "", countryId)
        val eventItems = arrayListOf(countryCode)
        RegistrationFunnelsTracker.trackEvent(EventType.PROCEED_OTHER_COUNTRY_CODE, eventItems)
    }

    fun trackExistingAccountNoPassword(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD,
            fieldItems = fields
        )
    }

    fun trackExistingAccount(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.REGISTRATION_EXISTENT_ACCOUNT,
            fieldItems = fields
        )
    }

    fun trackConsentScreen() = runIfSessionActive {
        sendScreenEvent(EventScreen.CONSENT_SCREEN)
    }

    fun trackHaveAccountCredentials() = runIfSessionActive {
        sendScreenEvent(
            screen = EventScreen.HAVE_ACCOUNT_CREDENTIALS,
            fieldItems = null
        )
    }

    fun trackPartialExpandEnterPassword() = runIfSessionActive {
        // Unlike the neighbouring screen calls, this one skips sendScreenEvent and reports
        // straight to the tracker inside the session check.
        RegistrationFunnelsTracker.trackScreenEvent(EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null, null)
    }

    fun trackBannedAccount(fields: ArrayList<RegistrationFieldItem>) = runIfSessionActive {
        sendScreenEvent(EventScreen.BANNED_ACCOUNT, fields)
    }

    fun trackPartialSilentExpandScreen() = runIfSessionActive {
        // The same screen is reported as an event by trackPartialSilentExpand and as an action by
        // trackPartialSilentExpandPassword.
        sendScreenEvent(
            screen = EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD,
            fieldItems = null
        )
    }

    /** Moves the funnel to a screen and reports it, with its fields. */
    fun trackScreen(screen: EventScreen, fieldItems: ArrayList<RegistrationFieldItem>? = null) =
        sendScreenEvent(screen, fieldItems)

    /** [trackScreen] as the flow's handlers call it, with the mask of the arguments left to their defaults. */
    fun trackScreen(screen: EventScreen, fieldItems: ArrayList<RegistrationFieldItem>?, mask: Int) = trackScreen(screen, fieldItems)

    /** A continue tap on the current screen. */
    fun onContinueClick(fieldItems: ArrayList<RegistrationFieldItem>?) = runIfSessionActive {
        // The action goes to whatever screen the tracker last recorded. If currentScreen is null,
        // as after trackScreenLoadingFailed clears it, EventScreen.NOWHERE is used instead.
        RegistrationFunnelsTracker.trackScreenAction(RegistrationFunnelsTracker.currentScreen ?: EventScreen.NOWHERE, fieldItems)
    }

    /** A tap on "use the password of the migrated account" on the current screen. */
    fun onMigrationPasswordClick(fieldItems: ArrayList<RegistrationFieldItem>?) = runIfSessionActive {
        // Sends exactly the same trackScreenAction call as onContinueClick, so the two taps give
        // the tracker identical reports.
        RegistrationFunnelsTracker.trackScreenAction(RegistrationFunnelsTracker.currentScreen ?: EventScreen.NOWHERE, fieldItems)
    }

    /** Saved credentials offered by the system were picked. */
    fun onCredentialsSelected() = trackSmartLockAgreed()

    /** Saved credentials offered by the system were turned down. */
    fun onCredentialsDismissed() = trackSmartLockCanceled()

    /**
     * These events need an active session, while trackStartAuthByLogin and trackStartRegistration
     * do not.
     */
    fun trackAvailablePasswordlessAuth() = runIfSessionActive {
        RegistrationFunnelsTracker.trackEvent(EventType.AVAILABLE_PASSWORDLESS_AUTH)
    }

    fun trackEmailInput() = runIfSessionActive {
        RegistrationFunnelsTracker.trackEvent(EventType.EMAIL_INPUT)
    }

    fun trackValidateLogin() = runIfSessionActive {
        RegistrationFunnelsTracker.trackEvent(EventType.VALIDATE_LOGIN)
    }

    /** Starts a sign-in funnel, so it runs without the session check. */
    fun trackStartAuthByLogin() = RegistrationFunnelsTracker.trackEvent(EventType.START_AUTH_BY_LOGIN)

    /** Starts a sign-up funnel, so it runs without the session check. */
    fun trackStartRegistration() = RegistrationFunnelsTracker.trackEvent(EventType.START_REGISTRATION)

    /** The static form Java callers use: (funnel, screen, items, default-argument mask). */
    @JvmStatic
    fun sendScreenEvent(
        funnel: RegistrationFunnel,
        screen: EventScreen,
        fieldItems: ArrayList<RegistrationFieldItem>?,
        mask: Int
    ) = funnel.sendScreenEvent(screen, fieldItems)

    /**
     * Has no session check of its own, so trackScreen and both static entry points report even
     * when no session exists.
     */
    fun sendScreenEvent(
        screen: EventScreen,
        fieldItems: ArrayList<RegistrationFieldItem>? = null
    ) {
        // type is left null and the last constructor argument is always false here, so every
        // screen change sent this way carries the same flags.
        val runnable = ScreenEventRunnable(
            type = null,
            screen = screen,
            fieldItems = fieldItems,
            false
        )
        // Posting the runnable means the tracker sees the screen only once the main thread runs
        // it.
        ThreadUtils.runOnMainThread(runnable)
    }

    // Runs the action only while a registration session exists.
    private fun runIfSessionActive(action: () -> Unit) {
        // The session is checked inside the posted block, when it runs on the main thread, and not
        // at the moment the tracking method was called.
        ThreadUtils.runOnMainThread {
            // A null current session drops the action silently; nothing is queued or retried.
            if (RegistrationFunnelsTracker.session.current() != null) action()
        }
    }
}
