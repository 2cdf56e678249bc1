/*
 * Stat event for opening an app. Its screen is GAME when isGame is true and MINI_APP otherwise,
 * and the action goes through SchemeStat$TypeAction.a_2.a before reaching the
 * LibraryUpdateScreenEvent constructor.
 */
package stat.nav;

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat$EventScreen;
import com.vk.stat.scheme.SchemeStat$TypeAction;

public final class AppOpenEventStat extends LibraryUpdateScreenEvent {

  public AppOpenEventStat(SchemeStat$TypeAction.b_2 action, boolean isGame) {
    super(
        isGame ? MobileOfficialAppsCoreNavStat$EventScreen.GAME : MobileOfficialAppsCoreNavStat$EventScreen.MINI_APP,
        SchemeStat$TypeAction.a_2.a(action)
    );
  }
}
