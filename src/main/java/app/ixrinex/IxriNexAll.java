/*
 * A singleton DisplayMode built with the arguments (3, 0), whose keys are a set of the Nested,
 * Single and All instances.
 */
package app.ixrinex;

import app.display.DisplayMode;
import app.ui.util.ApiClient;

import java.util.Set;

public final class IxriNexAll extends DisplayMode {
    public static final IxriNexAll INSTANCE = new IxriNexAll();

    public IxriNexAll() {
        super(3, 0);
    }

    /**
     * Declared after INSTANCE, so this class's own entry is already assigned when the set is
     * built.
     */
    public static final Set<DisplayMode> ALL_SETS = ApiClient.setOfAll(new DisplayMode[]{
            IxriNexNested.INSTANCE,
            IxriNexSingle.INSTANCE,
            IxriNexAll.INSTANCE
    });

    @Override
    public final Set<DisplayMode> getKeys() {
        return ALL_SETS;
    }
}
