/*
 * Supplies the statistics event screen that an implementer stands for.
 */
package com.vk.registration.funnels;

import com.vk.stat.sak.scheme.SchemeStatSak;

public interface FunnelScreenProvider {

    SchemeStatSak.EventScreen getEventScreen();
}
