package games.my.cloud;

/**
 * Only stores both components in final fields; it declares no methods of its own.
 */
public final class ServiceFactory implements yk.a_2 {
    public final AppComponent serviceComponent;
    public final ApplicationContextModule singletonComponent;

    public ServiceFactory(AppComponent serviceComponent, ApplicationContextModule singletonComponent) {
        this.serviceComponent = serviceComponent;
        this.singletonComponent = singletonComponent;
    }
}
