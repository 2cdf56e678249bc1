package com.vk.superapp.core.api.models;

/**
 * A user's gender as the API codes it (0 undefined, 1 female, 2 male). {@link #value} is the
 * lower-case name that sign-up data stores and reads back with {@code valueOf(upper-cased)}.
 */
public enum VkGender {
    UNDEFINED(0, "undefined"),
    FEMALE(1, "female"),
    MALE(2, "male");

    private final int code;
    public final String value;

    VkGender(int code, String value) {
        this.code = code;
        this.value = value;
    }

    /** The API code, also used as the id of the gender's menu item. */
    public final int code() {
        return code;
    }

    /** The API code, as search filters compare it. */
    public final int getValue() {
        return code;
    }
}
