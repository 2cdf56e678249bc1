/*
 * Adds no members; both interfaces only give MiniAppBrowserView and its Host new names.
 */
package miniapp.view;

public interface MiniAppPresenterContract extends MiniAppBrowserView {

    interface PresenterHost extends MiniAppBrowserView.Host {
    }
}
