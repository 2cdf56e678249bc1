/*
 * A factory for VKApiManager. ConfiguredProvider calls configProvider on every createManager call,
 * builds an ExternalApiManager from that config and runs configurer on it before returning, so
 * each call yields a new, already configured manager.
 */
package app.vkapi;

import com.vk.api.external.ExternalApiManager;
import com.vk.api.sdk.VKApiConfig;
import com.vk.api.sdk.VKApiManager;

import core.provider2.Function0;
import core.provider2.Function1;

import kotlin.Unit;

public abstract class VkApiManagerProvider {

    public abstract VKApiManager createManager();

    public static final class ConfiguredProvider extends VkApiManagerProvider {

        public final Function0<VKApiConfig> configProvider;
        public final Function1<VKApiManager, Unit> configurer;

        public ConfiguredProvider(Function0<VKApiConfig> configProvider, Function1<? super VKApiManager, Unit> configurer) {
            this.configProvider = configProvider;
            this.configurer = (Function1<VKApiManager, Unit>) configurer;
        }

        @Override
        public final VKApiManager createManager() {
            VKApiConfig config = configProvider.invoke();
            VKApiManager manager = new ExternalApiManager(config);
            // The configurer runs before the manager is returned, so a caller never sees a manager
            // that has not been configured yet.
            configurer.invoke(manager);
            return manager;
        }
    }
}
