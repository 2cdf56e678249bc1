/*
 * Component that takes the registry's single static AuthMetaHolder when it is constructed and
 * returns that same object from getProvider.
 */
package account;

public final class ProviderImpl implements ComponentProvider {
    public final ProviderRegistry.Instances.AuthMetaHolder provider;

    public ProviderImpl() {
        ProviderRegistry.Instances instances = ProviderRegistry.instances;
        // Calling getClass() on the registry instance throws NullPointerException if it is null,
        // and reading it ensures the registry class has been initialized.
        instances.getClass();

        this.provider = ProviderRegistry.Instances.provider;
    }

    @Override
    public final ProviderRegistry.Instances.AuthMetaHolder getProvider() {
        return this.provider;
    }
}
