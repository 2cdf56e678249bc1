/*
 * Country list entry holding one character, fixed at construction.
 */
package com.vk.auth.enterphone.choosecountry;

public final class CountryLetterItem extends CountryListItem {
    public final char letter;

    public CountryLetterItem(char c) {
        this.letter = c;
    }
}
