package listeners;

/**
 * Told each time a sheet settles in a new state (one of BottomSheetBehavior's STATE_* values).
 */
public interface StateChangeListener {

    void onStateChanged(int newState);
}
