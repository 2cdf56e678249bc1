/*
 * Component contract that exposes the shared AuthMetaHolder and offers a static way to build a new
 * ProviderFactory.
 */
package account;

import component.BaseComponent;

public interface ComponentProvider extends BaseComponent {

    ProviderRegistry.Instances.AuthMetaHolder getProvider();

    final class Factories {

        public static ProviderFactory createFactory() {
            return new ProviderFactory();
        }
    }
}
