/*
 * Creates one empty State at construction and returns that same instance from every getState call.
 */
package app.bridge2;

public final class SessionHolder implements StateProvider {
    public final State stateHolder;

    public SessionHolder() {
        stateHolder = new State();
    }

    public final State getState() {
        return stateHolder;
    }

    public static final class State {}
}
