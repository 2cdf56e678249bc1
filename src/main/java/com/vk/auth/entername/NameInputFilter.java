/*
 * Input filter that drops characters of two categories from each edit and keeps the rest in order.
 */
package com.vk.auth.entername;

import android.text.InputFilter;
import android.text.Spanned;

public final class NameInputFilter implements InputFilter {
    // Strips surrogate (19) and other-symbol (28) characters such as emoji.
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        NameInputFilter nameFilter = EnterProfileFragment.NAME_FILTER;
        StringBuilder result = new StringBuilder();
        int startIndex = start;
        while (startIndex < end) {
            // Checks one UTF-16 unit at a time, so each half of a surrogate pair is classed on its
            // own and both halves are dropped.
            int type = Character.getType(source.charAt(startIndex));
            if (type == 19 || type == 28) {
                startIndex++;
            } else {
                result.append(source.charAt(startIndex));
                startIndex++;
            }
        }
        // Null tells Android to accept the edit unchanged, so an edit of 3 units with none dropped
        // returns null. An edit of 4 units with 1 dropped returns the 3 kept units as a plain
        // String, losing any spans.
        return result.length() == end - start ? null : result.toString();
    }
}
