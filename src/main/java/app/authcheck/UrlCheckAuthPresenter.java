/*
 * Auth presenter for the URL-check step. It keeps the VkAuthState it is given and reports its
 * stats screen as URL_CHECK through R.
 */
package app.authcheck;

import com.vk.auth.base.BaseAuthPresenter;
import com.vk.auth.main.AuthStatSender;
import com.vk.superapp.api.states.VkAuthState;

public final class UrlCheckAuthPresenter extends BaseAuthPresenter<com.vk.auth.base.AuthView> {

  public final VkAuthState state;

  public UrlCheckAuthPresenter(VkAuthState state) {
    this.state = state;
  }

  @Override
  public final AuthStatSender.Screen R() {
    return AuthStatSender.Screen.URL_CHECK;
  }
}
