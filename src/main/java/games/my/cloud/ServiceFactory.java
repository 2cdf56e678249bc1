/*
 * Holds an AppComponent and a RetainedComponent for the view-model component; it has no methods,
 * so nothing here reads the two fields.
 */
package games.my.cloud;

public final class ServiceFactory implements dagger.hilt.android.components.ViewModelComponent {
    public final AppComponent serviceComponent;
    public final RetainedComponent singletonComponent;

    public ServiceFactory(AppComponent serviceComponent, RetainedComponent singletonComponent) {
        this.serviceComponent = serviceComponent;
        this.singletonComponent = singletonComponent;
    }
}
