package games.my.mrgs.support.internal.ui.support.v2;

import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;

/** What drives the support screen (SupportWidgetPresenter). */
public interface SupportHost {
    void onViewReady();

    void onViewDestroyed();

    MRGSMyGamesSupportWidgetConfig getWidgetConfig();
}
