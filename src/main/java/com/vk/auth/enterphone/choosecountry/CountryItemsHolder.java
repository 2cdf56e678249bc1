/*
 * Country list entry whose static initializer builds one instance and keeps no reference to it.
 */
package com.vk.auth.enterphone.choosecountry;

public final class CountryItemsHolder extends CountryListItem {
    static {
        new CountryItemsHolder();
    }
}
