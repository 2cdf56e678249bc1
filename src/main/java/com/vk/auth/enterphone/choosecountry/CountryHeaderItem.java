/*
 * Country list entry with one shared static instance and no state.
 */
package com.vk.auth.enterphone.choosecountry;

public final class CountryHeaderItem extends CountryListItem {
    public static final CountryHeaderItem INSTANCE = new CountryHeaderItem();
}
