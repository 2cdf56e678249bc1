/*
 * Returns the maximum-length predicates that ErrorFactory builds; the class only offers this
 * static entry point.
 */
package validation;

import java.util.List;

import app.analytics.events.ItemPredicate;
import app.ui.util.ErrorFactory;

/** Length rules for stat strings. */
public final class Validators {
    private Validators() {
    }

    public static List<ItemPredicate<String>> maxLength(int maxLength) {
        return ErrorFactory.maxLength(maxLength);
    }
}
