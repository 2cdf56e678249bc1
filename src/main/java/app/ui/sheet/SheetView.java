package app.ui.sheet;

import android.content.Context;

import java.util.List;

/**
 * Declares how a sheet view is shown in a context, given a list of item ids, and switched between
 * button, loading, error, progress, cancelable and closeable states.
 */
public interface SheetView {

    void setButtonsEnabled(boolean enabled);

    void setCancelable(boolean cancelable);

    void setCloseable(boolean closeable);

    /**
     * Takes a boxed Boolean, so callers can pass null.
     */
    void setErrorVisible(Boolean enabled);

    void setLoadingState(Boolean state);

    void setProgressVisible(Boolean enabled);

    void showIn(Context context);

    void showItems(List<String> itemIds);

    void dismiss();
}
