package games.my.cloud;

/**
 * Keeps the component handed in; the final field cannot be reassigned later.
 */
public final class ServiceComponentHolder {
    public final AppComponent serviceComponent;

    public ServiceComponentHolder(AppComponent serviceComponent) {
        this.serviceComponent = serviceComponent;
    }
}
