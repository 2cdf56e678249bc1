/*
 * Application base that owns the Hilt component manager. On the first onCreate it casts the
 * component to ApplicationInjector and injects itself as ThisApp, and only then runs the
 * platform's onCreate.
 */
package games.my.cloud;

import android.app.Application;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The supplier builds an AppComponent around this application as its context module; Hilt's
     * manager calls it when generatedComponent() first needs the component.
     */
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    return new AppComponent(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this));
                }
            });
    public boolean isInjected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override public void onCreate() {
        // The flag limits injection to one pass per instance even if onCreate is entered again.
        // Both casts throw ClassCastException if the component is not an ApplicationInjector or
        // this object is not a ThisApp.
        if (!isInjected) {
            isInjected = true;
            ((ApplicationInjector) generatedComponent()).injectApp((ThisApp) this);
        }
        super.onCreate();
    }
}
