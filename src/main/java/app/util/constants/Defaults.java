/*
 * An interface with no methods, whose Holder.EMPTY supplies one shared anonymous instance.
 */
package app.util.constants;

public interface Defaults {

    final class Holder {
        public static final Defaults EMPTY = new Defaults() {};
    }
}
