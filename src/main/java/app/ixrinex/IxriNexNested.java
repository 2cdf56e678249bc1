package app.ixrinex;

import app.display.DisplayMode;
import app.ui.util.ApiClient;

import java.util.Set;

public final class IxriNexNested extends DisplayMode {
    public static final IxriNexNested INSTANCE = new IxriNexNested();

    public IxriNexNested() {
        super(3, 0);
    }

    /**
     * Keep below INSTANCE. IxriNexPair leads to IxriNexAll, whose set reads this class's
     * INSTANCE.
     */
    public static final Set<DisplayMode> SETS = ApiClient.setOf(IxriNexPair.INSTANCE);

    @Override
    public final Set<DisplayMode> getKeys() {
        return SETS;
    }
}
