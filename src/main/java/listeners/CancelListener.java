package listeners;

/**
 * Told when a sheet is cancelled (back press or a tap outside it).
 */
public interface CancelListener {

    void onCancel();
}
