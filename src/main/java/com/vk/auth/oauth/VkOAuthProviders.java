/*
 * Builds static provider tables once, at class load. availableServices is built from
 * VkOAuthService.MAILRU. The static block keeps only the services that OAuthServiceRegistry
 * reports as available, then maps each kept service to its factory in providerConfigs, whose
 * LinkedHashMap keeps insertion order. providerClients starts empty, with capacity 1.
 */
package com.vk.auth.oauth;

import com.vk.silentauth.client.SilentAuthInfoProvider;
import com.vk.superapp.core.utils.VKCLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import app.ui.util.ApiClient;

public final class VkOAuthProviders {

    public static final HashMap<VkOAuthService, SilentAuthInfoProvider> providerClients = new HashMap<>(1);
    public static final LinkedHashMap providerConfigs;
    public static final Set<VkOAuthService> availableServices = ApiClient.setOf(VkOAuthService.MAILRU);

    // Maps every available service to its provider factory; services without one are only logged.
    static {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ArrayList arrayList = new ArrayList();
        for (Object obj : availableServices) {
            if (OAuthServiceRegistry.isServiceAvailable((VkOAuthService)obj)) {
                arrayList.add(obj);
            }
        }
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            VkOAuthService valueOf = (VkOAuthService)iterator.next();
            // Only MAILRU has a factory. Any other service that passed the registry check is
            // traced as unknown and left out of providerConfigs, so looking it up returns null.
            if (valueOf != VkOAuthService.MAILRU) {
                VKCLogger vKCLogger = VKCLogger.INSTANCE;
                String message = "Unknown provider " + valueOf;
                vKCLogger.getClass();
                VKCLogger.trace(message);
                continue;
            }
            linkedHashMap.put(VkOAuthService.MAILRU, MailSilentAuthInfoProviderFactory.INSTANCE);
        }

        providerConfigs = linkedHashMap;
    }
}
