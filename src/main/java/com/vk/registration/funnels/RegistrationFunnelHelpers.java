/*
 * Nests a static helper that forwards a registration element to the shared tracker, passing null
 * as the second argument.
 */
package com.vk.registration.funnels;

public interface RegistrationFunnelHelpers {

    final class RegistrationTracker {

        public static void trackRegistration(TrackingElement.Registration element) {
            RegistrationElementsTracker.INSTANCE.trackElement(element, null);
        }

    }

}
