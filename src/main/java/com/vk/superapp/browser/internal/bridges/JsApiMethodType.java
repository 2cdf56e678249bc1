/*
 * Maps each bridge method constant to its JS name and derives the two answer event names from it
 * by adding a suffix. fromMethodName goes the other way with a linear scan over all constants. The
 * JS name is the only state, set once per constant, and the three name accessors all return it
 * unchanged.
 */
package com.vk.superapp.browser.internal.bridges;

/**
 * The methods a mini app calls on the JS bridge. Each one is called from the page by its JS name
 * (for example VKWebAppGetEmail) and is answered with the events "Result" or "Failed" after it.
 */
public enum JsApiMethodType {
    ACCELEROMETER_START("VKWebAppAccelerometerStart"),
    ACCELEROMETER_STOP("VKWebAppAccelerometerStop"),
    ADD_CARD("VKWebAppAddCard"),
    ADD_TO_COMMUNITY("VKWebAppAddToCommunity"),
    ADD_TO_FAVORITES("VKWebAppAddToFavorites"),
    ADD_TO_HOME_SCREEN("VKWebAppAddToHomeScreen"),
    ALLOW_MESSAGES_FROM_GROUP("VKWebAppAllowMessagesFromGroup"),
    ALLOW_NOTIFICATIONS("VKWebAppAllowNotifications"),
    AUTH_BY_EXCHANGE_TOKEN("VKWebAppAuthByExchangeToken"),
    CHECK_NATIVE_ADS("VKWebAppCheckNativeAds"),
    CONVERSION_HIT("VKWebAppConversionHit"),
    COPY_TEXT("VKWebAppCopyText"),
    CREATE_HASH("VKWebAppCreateHash"),
    /**
     * The JS name here differs from the constant name, so lookups must go by the JS name and not
     * by name() or valueOf.
     */
    CUSTOM_MESSAGE("VKWebAppSendCustomMessage"),
    DENY_NOTIFICATIONS("VKWebAppDenyNotifications"),
    DEVICE_MOTION_START("VKWebAppDeviceMotionStart"),
    DEVICE_MOTION_STOP("VKWebAppDeviceMotionStop"),
    DOWNLOAD_FILE("VKWebAppDownloadFile"),
    FLASH_SET_LEVEL("VKWebAppFlashSetLevel"),
    GET_ADS("VKWebAppGetAds"),
    GET_AUTH_TOKEN("VKWebAppGetAuthToken"),
    GET_COMMUNITY_TOKEN("VKWebAppGetCommunityToken"),
    GET_EMAIL("VKWebAppGetEmail"),
    GET_FRIENDS("VKWebAppGetFriends"),
    GET_GEODATA("VKWebAppGetGeodata"),
    GET_GROUP_INFO("VKWebAppGetGroupInfo"),
    GET_PERSONAL_CARD("VKWebAppGetPersonalCard"),
    GET_PHONE_NUMBER("VKWebAppGetPhoneNumber"),
    GET_SILENT_TOKEN("VKWebAppGetSilentToken"),
    GET_USER_INFO("VKWebAppGetUserInfo"),
    GYROSCOPE_START("VKWebAppGyroscopeStart"),
    GYROSCOPE_STOP("VKWebAppGyroscopeStop"),
    IS_NATIVE_PAYMENT_ENABLED("VKWebAppIsNativePaymentEnabled"),
    JOIN_GROUP("VKWebAppJoinGroup"),
    LEAVE_GROUP("VKWebAppLeaveGroup"),
    OPEN_APP("VKWebAppOpenApp"),
    OPEN_CODE_READER("VKWebAppOpenCodeReader"),
    OPEN_CONTACTS("VKWebAppOpenContacts"),
    OPEN_PAY_FORM("VKWebAppOpenPayForm"),
    RETARGETING_PIXEL("VKWebAppRetargetingPixel"),
    SECURE_TOKEN_GET("VKWebAppSecureTokenGet"),
    SEND_PAYLOAD("VKWebAppSendPayload"),
    SET_LOCATION("VKWebAppSetLocation"),
    SET_NFT_AVATAR("VKWebAppSetNftAvatar"),
    SHARE("VKWebAppShare"),
    SHOW_ACTION_MENU("VKWebAppShowActionMenu"),
    SHOW_GOODS_ORDER_BOX("VKWebAppShowGoodsOrderBox"),
    SHOW_IMAGES("VKWebAppShowImages"),
    SHOW_INVITE_BOX("VKWebAppShowInviteBox"),
    /**
     * Matching in fromMethodName is case-sensitive, so the page must send "LeaderBoard" with
     * exactly this capital B.
     */
    SHOW_LEADERBOARD_BOX("VKWebAppShowLeaderBoardBox"),
    SHOW_NATIVE_ADS("VKWebAppShowNativeAds"),
    SHOW_ORDER_BOX("VKWebAppShowOrderBox"),
    SHOW_REQUEST_BOX("VKWebAppShowRequestBox"),
    SHOW_SLIDES_SHEET("VKWebAppShowSlidesSheet"),
    SHOW_SUBSCRIPTION_BOX("VKWebAppShowSubscriptionBox"),
    VALIDATE_PHONE("VKWebAppValidatePhone"),
    /**
     * The JS name spells "VKPay" in capitals, unlike the constant's "VKPAY_CHECKOUT" split.
     */
    VKPAY_CHECKOUT("VKWebAppVKPayCheckout"),
    VMOJI_UPLOAD_PHOTO("VKWebAppVmojiUploadPhoto");

    /**
     * Final and set only in the constructor, so a constant's JS name never changes at runtime.
     */
    private final String methodName;

    JsApiMethodType(String methodName) {
        this.methodName = methodName;
    }

    /** The JS name of the method, for example VKWebAppGetEmail. */
    public String getMethodName() {
        return methodName;
    }

    /**
     * Same string as getMethodName, kept as a second accessor for callers that use this name.
     */
    public String methodName() {
        return methodName;
    }

    /**
     * Also returns the bare JS name, with no prefix or suffix added.
     */
    public String getFullName() {
        return methodName;
    }

    /** The event that carries a successful answer. */
    public String getResultEvent() {
        // For example, GET_EMAIL yields "VKWebAppGetEmailResult".
        return methodName + "Result";
    }

    /** The event that carries an error answer. */
    public String getFailedEvent() {
        // For example, GET_EMAIL yields "VKWebAppGetEmailFailed".
        return methodName + "Failed";
    }

    /** The constant for a JS name, or null when the name is unknown. */
    public static JsApiMethodType fromMethodName(String name) {
        // values() returns a fresh copy of the constants array on each call, and the scan checks
        // them in declaration order.
        for (JsApiMethodType type : values()) {
            // The JS names listed above are all distinct, so at most one constant matches. A null
            // name equals none, so it falls through to null, and so does "vkwebappgetemail",
            // because case is not ignored.
            if (type.methodName.equals(name)) {
                return type;
            }
        }
        // Callers must handle null for any name the page sends that is not listed here.
        return null;
    }
}
