/*
 * Hilt service-component builder that ignores the service passed to it; each build call creates a
 * new ServiceInjector around the held AppComponent.
 */
package games.my.cloud;

public final class ServiceComponentHolder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public final AppComponent serviceComponent;

    public ServiceComponentHolder(AppComponent serviceComponent) {
        this.serviceComponent = serviceComponent;
    }

    @Override
    public ServiceComponentHolder service(android.app.Service service) {
        return this;
    }

    @Override
    public ServiceInjector build() {
        return new ServiceInjector(serviceComponent);
    }
}
