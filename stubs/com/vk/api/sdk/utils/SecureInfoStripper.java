// Stand-in for the outside API client SDK (not served): hides the values of secret keys in log text.
package com.vk.api.sdk.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SecureInfoStripper {
    /** The stripper for the usual token keys. */
    public static final SecureInfoStripper c = fromKeys(Arrays.asList("access_token", "key", "secret", "sign", "token"));

    private final List<Pattern> patterns = new ArrayList<>();

    private SecureInfoStripper(Collection<String> keys) {
        for (String key : keys) {
            String quoted = Pattern.quote(key);
            // key=value in a query, and "key":"value" in JSON
            patterns.add(Pattern.compile("(" + quoted + "=)[^&\\s\"]*"));
            patterns.add(Pattern.compile("(\"" + quoted + "\"\\s*:\\s*\")[^\"]*"));
        }
    }

    public static SecureInfoStripper fromKeys(Collection<String> keys) {
        return new SecureInfoStripper(keys);
    }

    /** The text with each secret value replaced by "<hide>". */
    public String a(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(result);
            result = matcher.replaceAll("$1<hide>");
        }
        return result;
    }
}
