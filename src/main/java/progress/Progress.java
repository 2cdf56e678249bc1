/*
 * Base type with a mutable position and a limit computed by each subclass.
 */
package progress;

public abstract class Progress {
    public int position;

    public abstract int computeLimit();
}
