/*
 * Hilt base for the root activity. Its constructor registers a listener that injects RootActivity
 * the first time a context is available. The generated component comes from an
 * ActivityComponentManager that is created lazily under a lock. ViewModels are made by a
 * HiltViewModelFactory built from super's factory and from a holder fetched through an entry
 * point.
 */
package games.my.cloud.featureroot;

import dagger.hilt.EntryPoints;
import games.my.cloud.base.BaseActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import viewmodel.hilt.HiltViewModelFactory;
import viewmodel.hilt.ViewModelFactoryHelper;
import dagger.hilt.android.components.ViewModelComponent;

import java.util.Objects;
import java.util.Set;

public abstract class RootBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before androidx makes the context
     * available during onCreate, so injection comes first.
     */
    public RootBaseActivity() {
        addOnContextAvailableListener(new RootContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // If the holder or super's factory is null, requireNonNull throws a NullPointerException
        // before any factory is built.
        ViewModelFactoryHelper.FactoryHolder holder =
                EntryPoints.get(this, ViewModelFactoryHelper.FactoryHolderProvider.class).getHolder();
        Objects.requireNonNull(holder);
        Objects.requireNonNull(factory);
        ViewModelComponent component = holder.component;
        Set<String> keys = holder.names;
        // The holder's names set and component are combined with super's factory, which serves as
        // the delegate.
        return new HiltViewModelFactory(keys, factory, component);
    }
}
