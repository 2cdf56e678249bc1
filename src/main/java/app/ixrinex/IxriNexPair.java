package app.ixrinex;

import app.display.DisplayMode;
import app.ui.util.ApiClient;

import java.util.Set;

public final class IxriNexPair extends DisplayMode {
    public static final IxriNexPair INSTANCE = new IxriNexPair();

    public IxriNexPair() {
        super(3, 0);
    }

    /**
     * Keep below INSTANCE. IxriNexAll's set leads through Nested and Single back here and reads
     * INSTANCE.
     */
    public static final Set<DisplayMode> SETS = ApiClient.setOf(IxriNexAll.INSTANCE);

    @Override
    public final Set<DisplayMode> getKeys() {
        return SETS;
    }
}
