/*
 * Extends the screen contract with calls to open an app or link and to show ratings, post dialogs
 * and profiles. Presenter overrides Host.getView with the narrower MiniAppViewContract return
 * type.
 */
package miniapp.view;

import com.vk.dto.common.id.UserId;
import com.vk.superapp.api.dto.app.WebApiApplication;

public interface MiniAppViewContract extends MiniAppBrowserView {

    interface Presenter extends MiniAppBrowserView.Host {

        MiniAppViewContract getView();
    }

    void onAppOpened(WebApiApplication app);

    void openLink(WebApiApplication app, String source);

    void showAppRating(WebApiApplication app, int rating, int countRatings);

    void showPostDialog(UserId userId, String title, String referrer);

    void showProfile(UserId userId, String referrer);
}
