package games.my.cloud.featureroot;

import app.ui.util.EntryPoints;
import core.provider.Provider;
import games.my.cloud.base.BaseActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;
import viewmodel.KeyedViewModelFactory;
import viewmodel.hilt.ViewModelFactoryHelper;
import component.ViewModelComponent;

import java.util.Objects;
import java.util.Set;

/**
 * RootActivity base: lazy component manager and keyed view-model factory.
 */
public abstract class RootBaseActivity extends BaseActivity implements Provider {

    /**
     * Double-checked locking keeps one manager per activity, visible across threads.
     */
    public volatile a_2 componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public RootBaseActivity() {
        // Injection is deferred to the context-available callback. Fields are not injected when
        // the constructor returns.
        addOnContextAvailableListener(new RootContextListener(this));
    }

    @Override
    public final Object get() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new a_2(this);
                }
            }
        }
        return componentManager.V0();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Both the default factory and the holder must be non-null; requireNonNull throws
        // NullPointerException right here otherwise.
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        ViewModelFactoryHelper.FactoryHolder holder =
                ((ViewModelFactoryHelper.FactoryHolderProvider) EntryPoints.get(this, ViewModelFactoryHelper.FactoryHolderProvider.class)).getFactoryHolder();
        Objects.requireNonNull(holder);
        Objects.requireNonNull(factory);
        ViewModelComponent component = holder.viewModelComponent;
        Set<String> keys = holder.viewModelKeys;
        // A new factory is built on every call. The holder's keys and component are passed with
        // the default factory.
        return new KeyedViewModelFactory(keys, factory, component);
    }
}
