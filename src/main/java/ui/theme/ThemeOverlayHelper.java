/*
 * Wraps a context with the material theme overlay named in a view's attributes or default style,
 * then reapplies the view's own theme on top.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayHelper {

    //region Properties
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = {games.my.cloud.tv.R.attr.materialThemeOverlay};
    //endregion

    //region Public API
    public static Context createOverlayContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray overlayArray = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        final int themeOverlayId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();

        // A context already wrapped with this overlay is returned as is, so repeated calls do not
        // nest wrappers.
        final boolean attached = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;

        if (themeOverlayId != 0 && !attached) {
            final ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeOverlayId);

            final TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int themeResId = themeArray.getResourceId(0, 0);
            final int appThemeResId = themeArray.getResourceId(1, 0);
            themeArray.recycle();

            // android:theme wins, with the appcompat theme attribute as fallback. Forcing it after
            // the overlay lets the view's explicit theme override the overlay: overlay X then
            // theme Y gives Y's values wherever both set one.
            if (themeResId == 0)  themeResId = appThemeResId;
            if (themeResId != 0) wrapper.getTheme().applyStyle(themeResId, true);

            return wrapper;
        }

        return context;
    }
    //endregion

}
