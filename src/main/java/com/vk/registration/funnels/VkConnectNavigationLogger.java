/*
 * Logs one navigation event in two ways: as a debug log line and as a statistics event that is
 * sent at once. The screen is fixed to NOWHERE for both.
 */
package com.vk.registration.funnels;

import com.vk.stat.sak.scheme.SchemeStatSak;

import com.vk.superapp.core.utils.VKCLogger;
import superapp.stat.VkConnectNavigationStat;

public final class VkConnectNavigationLogger {

    public static void logNavigation(SchemeStatSak.TypeVkConnectNavigationItem.EventType type, String descriptionOrException, String linkOrExtendedException) {
        final SchemeStatSak.EventScreen screen = SchemeStatSak.EventScreen.NOWHERE;
        // Produces text such as "<type> description NOWHERE link". Through string concatenation, a
        // null argument appears as the word null.
        final String msg = "<" + type  + "> " + descriptionOrException + " " + screen  + " " + linkOrExtendedException;
        VKCLogger.debug(msg);
        new VkConnectNavigationStat(screen, new SchemeStatSak.TypeVkConnectNavigationItem(type, descriptionOrException, linkOrExtendedException, screen, null)).send();
    }
}
