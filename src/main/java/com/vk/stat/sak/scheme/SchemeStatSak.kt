/*
 * Declares the pieces the sign-in kit's stat events are built from. Enums name screens, error
 * views, field names, event types and steps. The data classes put each property under the JSON key
 * of its @SerializedName, so Kotlin names can change freely but those keys cannot. An event's
 * action wraps one item object in TypeAction, whose single item field can hold any of the item
 * classes.
 */
package com.vk.stat.sak.scheme

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * The event scheme of the sign-in kit's statistics: screens, registration and navigation events
 * and their fields, as sent in the stat JSON.
 */
object SchemeStatSak {

    enum class EventScreen {
        NOWHERE, NOWHERE_DIALOG, START, START_PROCEED_AS, CAPTCHA, LK_PASSWORD, GAME, MINI_APP,
        ALERT_AUTH_PHONE, ALERT_PHONE_SUCCESS_VERIFICATION, ALERT_SUCCESS_UNLINK_PHONE_NUMBER,
        BANNED_ACCOUNT, CONSENT_SCREEN, CONTACTING_SUPPORT, EXTERNAL_INVALID_PROFILE,
        HAVE_ACCOUNT_CREDENTIALS, OAUTH_ESIA, OAUTH_MAIL, OAUTH_OK, PARTIAL_EXPAND_ENTER_PASSWORD,
        PARTIAL_EXPAND_HAVE_ACCOUNT, PARTIAL_SILENT_EXPAND_PASSWORD, PASSPORT_RESTORE,
        REGISTRATION_EMAIL_PASSWORD, REGISTRATION_EXISTENT_ACCOUNT,
        REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD, REGISTRATION_INFO_ABOUT_YOURSELF,
        REGISTRATION_INFO_ABOUT_YOURSELF_ADD, REGISTRATION_PASSWORD, REGISTRATION_PASSWORD_ADD,
        RESTORE_ACCOUNT, SILENT_AUTH_MIGRATION, VERIFICATION_ASK_NUMBER, VERIFICATION_BUSY_NUMBER,
        VERIFICATION_ENTER_NUMBER,
    }

    /**
     * The same enum types both viewReaction and viewType of ErrorStatPayload, so one value set
     * describes the planned view and the shown one.
     */
    enum class ErrorView { ALERT, FULLSCREEN, INPUT }

    /** A registration form field: its old and new value and the plain value. */
    data class RegistrationFieldItem(
        @SerializedName("name") val name: Name,
        @SerializedName("value_old") val valueOld: String? = null,
        @SerializedName("value_new") val valueNew: String? = null,
        @SerializedName("value") val value: String? = null,
    ) {
        /**
         * Only the name is required; valueOld, valueNew and value default to null. This lets one
         * item carry a change, a single value, or just the field name.
         */
        enum class Name {
            ACCOUNTS_CNT, SELECT_COUNTRY_NAME, VERIFICATION_FACTOR_NUMBER, VERIFICATION_FLOW,
            VERIFICATION_TYPE, PHONE_NUMBER, EMAIL, PASSWORD, FIRST_NAME, LAST_NAME, FULL_NAME,
            BIRTHDAY, SEX, AVATAR, LOGIN, CAPTCHA,
        }
    }

    /**
     * Only eventType is required; fields and error default to null. For example, an ERROR event
     * can carry just its error text with no fields.
     */
    data class TypeRegistrationItem(
        @SerializedName("event_type") val eventType: EventType,
        @SerializedName("fields") val fields: List<RegistrationFieldItem>? = null,
        @SerializedName("error") val error: String? = null,
    ) {
        /**
         * CAPTCHA here is a separate type from EventScreen.CAPTCHA and
         * RegistrationFieldItem.Name.CAPTCHA, although all three are sent under the same constant
         * name.
         */
        enum class EventType {
            SCREEN_LOADING_FAILED, OAUTH_ASK_CONFIRMED, SMART_LOCK_USE_AGREED, SMART_LOCK_USE_CANCELED,
            SMART_LOCK_USE_SUGGEST, SMART_LOCK_SAVING_CONFIRMED, SMART_LOCK_SAVING_DECLINED,
            SELECT_COUNTRY_DONE, PROCEED_OTHER_COUNTRY_CODE, ACCESS_TOKEN_PROVIDED, CLICK_ENTER_LK,
            DROP_ACCOUNT_TAP, FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION, GOOGLE_NEW_NUMBER,
            INCORRECT_PHONE_NUMBER, ONE_TAP_EMPTY_BUTTON_SHOW, ONE_TAP_USER_BUTTON_SHOW,
            PARTIAL_EXPAND_SUCCESS, SBER_NEW_NUMBER, SILENT_AUTH_INFO_OBTAIN_ERROR,
            SILENT_TOKEN_PROVIDED_AUTHORIZATION, SILENT_TOKEN_PROVIDED_REGISTRATION, TINKOFF_NEW_NUMBER,
            YANDEX_NEW_NUMBER, SCREEN_PROCEED, SCREEN_BACK, SCREEN_ACTION, CAPTCHA, ERROR,
            AVAILABLE_PASSWORDLESS_AUTH, EMAIL_INPUT, START_AUTH_BY_LOGIN, START_REGISTRATION, VALIDATE_LOGIN,
        }
    }

    /**
     * strValue and intValue are both optional and nothing checks them, so an item may carry
     * either, both or neither.
     */
    data class NavigationFieldItem(
        @SerializedName("name") val name: Name,
        @SerializedName("str_value") val strValue: String? = null,
        @SerializedName("int_value") val intValue: Int? = null,
    ) {
        enum class Name { CLOSE_TAB, LEAVE_UNCHANGED, VERIFICATION_AWAY }
    }

    data class TypeVkConnectNavigationItem @JvmOverloads constructor(
        @SerializedName("event_type") val eventType: EventType,
        @SerializedName("description") val description: String? = null,
        @SerializedName("link") val link: String? = null,
        @SerializedName("screen") val screen: EventScreen? = null,
        @SerializedName("fields") val fields: List<NavigationFieldItem>? = null,
    ) {
        enum class EventType { CLICK_ENTER_LK, CLOSE_VERIFICATION_ERROR_TAB, GO, S }
    }

    /**
     * Only step is required; the version, package, app, user and device data are all optional.
     * userId is a Long while appId is an Int.
     */
    data class TypeSakSessionsEventItem(
        @SerializedName("step") val step: Step,
        @SerializedName("version") val version: String? = null,
        @SerializedName("package_id") val packageId: String? = null,
        @SerializedName("app_id") val appId: Int? = null,
        @SerializedName("is_first_session") val isFirstSession: Boolean? = null,
        @SerializedName("user_id") val userId: Long? = null,
        @SerializedName("device_id") val deviceId: String? = null,
    ) {
        enum class Step { START_SESSION, COMPLETE_SESSION }
    }

    /** The action part of an event: exactly one of the item kinds above. */
    class TypeAction private constructor(@SerializedName("item") val item: Any) {
        /**
         * The constructor is private, so a TypeAction is made only through of. Because item is
         * typed Any, nothing checks which item kind it holds.
         */
        companion object {
            @JvmStatic
            fun of(item: Any): TypeAction = TypeAction(item)

            /** No action for no item (the stats built from an optional item). */
            @JvmStatic
            @JvmName("ofNullable")
            fun of(item: Any?): TypeAction? = item?.let { TypeAction(it) }
        }
    }
}
