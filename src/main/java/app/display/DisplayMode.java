package app.display;

import java.util.Set;

/**
 * A mode that is one of a fixed set of singletons; [getKeys] names the modes it leads to. It prints
 * as its class's simple name.
 */
public abstract class DisplayMode {
    public final int mode;

    public DisplayMode(int flags, int extra) {
        // extra plays no part, as in AbstractDisplayMode's constructor of the same shape.
        this.mode = flags != 4 ? 3 : 4;
    }

    public abstract Set<DisplayMode> getKeys();

    @Override
    public String toString() {
        return mode == 3 ? getClass().getSimpleName() : super.toString();
    }
}
