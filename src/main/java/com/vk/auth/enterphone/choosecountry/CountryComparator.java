/*
 * Comparator that orders country list entries by the length of their phone code.
 */
package com.vk.auth.enterphone.choosecountry;



import java.util.Comparator;

public final class CountryComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Shorter codes sort first: a 1-char code comes before a 3-char one. Non-CountryItem
        // arguments throw ClassCastException.
        return Integer.compare(((CountryItem) t).getCountry().getPhoneCode().length(), ((CountryItem) t2).getCountry().getPhoneCode().length());
    }
}
