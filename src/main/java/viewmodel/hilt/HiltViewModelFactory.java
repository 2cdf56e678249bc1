/*
 * Routes ViewModel creation by class name. Names in the given set are built from a Hilt
 * multibinding map looked up through an entry point, and every other class goes to the delegate
 * factory. The Hilt path attaches a closeable that closes a per-ViewModel registry when that
 * ViewModel is cleared.
 */
package viewmodel.hilt;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;

import androidx.lifecycle.viewmodel.CreationExtras;

import games.my.cloud.ServiceFactory;
import games.my.cloud.ViewModelFactoryModule;

import javax.inject.Provider;

import dagger.hilt.android.components.ViewModelComponent;

import java.io.Closeable;
import java.util.Map;
import java.util.Set;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory delegate;
    public final ClosableViewModelFactory hiltFactory;
    public final Set<String> hiltViewModelNames;

    public interface ViewModelMapProvider {
        Map<String, Provider<ViewModel>> getProviders();
    }

    /**
     * Extends the saved-state base class, so create receives a key and a SavedStateHandle for the
     * requested class.
     */
    public static final class ClosableViewModelFactory extends AbstractSavedStateViewModelFactory {
        public final ViewModelComponent component;

        public ClosableViewModelFactory(ViewModelComponent component) {
            super();
            this.component = component;
        }

        @Override
        public final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
            // Each ViewModel gets its own registry, which is closed through the closeable attached
            // below.
            CloseableRegistry closeableRegistry = new CloseableRegistry();
            ServiceFactory serviceFactory = (ServiceFactory) this.component;
            // The component must be a ServiceFactory or the cast throws; the provider is looked up
            // by the fully qualified class name, and a missing key yields null.
            Object obj = EntryPoints.get(new ViewModelFactoryModule(serviceFactory.serviceComponent, serviceFactory.singletonComponent), ViewModelMapProvider.class).getProviders().get(modelClass.getName());
            if (obj != null) {
                ViewModel viewModel = (ViewModel) ((Provider) obj).get();
                Closeable closeable = closeableRegistry::close;

                viewModel.addCloseable(closeable);
                return (T) viewModel;
            }
            // Reached when a name was routed here but the map holds no provider for it.
            throw new IllegalStateException(("Expected the @HiltViewModel-annotated class '" + modelClass.getName() + "' to be available in the multi-binding of " + "@HiltViewModelMap" + " but none was found.").toString());
        }
    }

    public HiltViewModelFactory(Set<String> hiltViewModelNames, ViewModelProvider.Factory delegate, ViewModelComponent viewModelComponent) {
        this.hiltViewModelNames = hiltViewModelNames;
        this.delegate = delegate;
        this.hiltFactory = new ClosableViewModelFactory(viewModelComponent);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Membership of the class name in the set picks the Hilt factory or the delegate; the
        // extras overload below applies the same rule.
        return this.hiltViewModelNames.contains(modelClass.getName()) ? this.hiltFactory.create(modelClass) : this.delegate.create(modelClass);
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return this.hiltViewModelNames.contains(modelClass.getName()) ? this.hiltFactory.create(modelClass, extras) : this.delegate.create(modelClass, extras);
    }
}
