/*
 * Progress variant whose limit is fixed at 30 whatever the position.
 */
package progress;

public final class ConstantLimit extends Progress {
    public static final ConstantLimit INSTANCE = new ConstantLimit();

    @Override
    public final int computeLimit() {
        return 30;
    }
}
