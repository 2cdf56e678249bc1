/*
 * Provides one shared BiConsumer that ignores both of its arguments, for callers that need a
 * do-nothing callback.
 */
package app.device;

import games.my.mrgs.utils.optional.BiConsumer;

public final class Consumers {

    public static final NoOpConsumer NO_OP = new NoOpConsumer();

    public static final class NoOpConsumer implements BiConsumer<Object, Object> {

        @Override
        public final void accept(Object arg, Object res) {
        }
    }
}
