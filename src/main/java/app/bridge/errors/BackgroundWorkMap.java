/*
 * Static lookup from JS bridge event names to how far each one may run in the background, built
 * once in the class initializer.
 */
package app.bridge.errors;

import com.vk.superapp.browser.internal.bridges.BackgroundWork;
import com.vk.superapp.js.bridge.events.EventNames;

import java.util.HashMap;

public final class BackgroundWorkMap {

  public static final HashMap<EventNames, BackgroundWork> backgroundWorkMap;

  static {
    // Only four events are put in; looking up any other name returns null from the HashMap.
    final HashMap<EventNames, BackgroundWork> map = new HashMap<>();

    map.put(EventNames.AddToCommunity, BackgroundWork.FORBIDDEN);
    map.put(EventNames.AddToFavorites, BackgroundWork.PARTIALLY_ALLOWED);
    map.put(EventNames.AddToHomeScreen, BackgroundWork.ALLOWED);
    map.put(EventNames.AllowMessagesFromGroup, BackgroundWork.PARTIALLY_ALLOWED);

    backgroundWorkMap = map;
  }
}
