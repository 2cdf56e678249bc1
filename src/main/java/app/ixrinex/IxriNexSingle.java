package app.ixrinex;

import app.display.DisplayMode;
import app.ui.util.ApiClient;

import java.util.Set;

public final class IxriNexSingle extends DisplayMode {
    public static final IxriNexSingle INSTANCE = new IxriNexSingle();

    public IxriNexSingle() {
        super(3, 0);
    }

    /**
     * Keep below INSTANCE. Initialising IxriNexPair leads to IxriNexAll, which reads this
     * class's INSTANCE.
     */
    public static final Set<DisplayMode> SETS = ApiClient.setOf(IxriNexPair.INSTANCE);

    @Override
    public final Set<DisplayMode> getKeys() {
        return SETS;
    }
}
