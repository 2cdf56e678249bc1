/*
 * Holds an ordered list of sign-up data screens. A shared default of phone, name and password is
 * built and checked once, at class load.
 */
package com.vk.auth.main;

import app.ui.util.CollectionUtils;

import java.util.List;

public final class SignUpDataScreenOrder {
    public static final List<SignUpRouter.DataScreen> DEFAULT_SCREENS;
    public static final SignUpDataScreenOrder DEFAULT_INSTANCE;
    public final List<SignUpRouter.DataScreen> screens;

    public static final class SignUpDataScreenOrderDefaults {
        /**
         * Returns the same list object as getDefaultDataScreenOrder.
         */
        public static List getDefaultScreens() {
            return SignUpDataScreenOrder.DEFAULT_SCREENS;
        }
    }

    static {
        new SignUpDataScreenOrderDefaults();
        DEFAULT_SCREENS = CollectionUtils.listOf(new SignUpRouter.DataScreen[]{SignUpRouter.DataScreen.PHONE, SignUpRouter.DataScreen.NAME, SignUpRouter.DataScreen.PASSWORD});
        // Every screen may appear only once in the order.
        if (DEFAULT_SCREENS.size() != kotlin.collections.CollectionsKt.toSet(DEFAULT_SCREENS).size()) {
            // Compares list size with set size: 3 entries with one repeated give 3 versus 2 and
            // throw. A throw here fails class initialization, and later uses of the class then get
            // NoClassDefFoundError.
            throw new IllegalArgumentException("signUpDataScreenOrder should not contain any element twice");
        }
        // The default instance holds DEFAULT_SCREENS itself, the same list the static getters
        // return.
        DEFAULT_INSTANCE = new SignUpDataScreenOrder(DEFAULT_SCREENS);
    }

    /** The default order of the sign-up data screens (the shared list). */
    public static List<SignUpRouter.DataScreen> getDefaultDataScreenOrder() {
        return DEFAULT_SCREENS;
    }

    /**
     * Keeps the given list reference as is; the duplicate check in the static block covers only
     * the default list.
     */
    public SignUpDataScreenOrder(List screens) {
        this.screens = screens;
    }
}
