/*
 * Pairs a value with the thread that constructed its holder.
 */
package holder;

public final class ThreadBoundValue<T> {
    public final Thread creatorThread = Thread.currentThread();
    public final T value;

    public ThreadBoundValue(T value) {
        this.value = value;
    }
}
