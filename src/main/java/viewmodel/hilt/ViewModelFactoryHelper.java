/*
 * Builds a HiltViewModelFactory for a fragment. It fetches, through a Hilt entry point on that
 * fragment, a holder that carries the set of Hilt ViewModel class names and the component used to
 * create them.
 */
package viewmodel.hilt;

import dagger.hilt.EntryPoints;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableSet;

import games.my.cloud.ServiceFactory;

import java.util.Set;

import dagger.hilt.android.components.ViewModelComponent;

public final class ViewModelFactoryHelper {

    public interface FactoryEntryPoint {
        FactoryHolder getHolder();
    }

    public interface FactoryHolderProvider {
        FactoryHolder getHolder();
    }

    public static final class FactoryHolder {
        public final ViewModelComponent component;
        public final Set<String> names;

        /**
         * The component parameter is typed as ServiceFactory, which matches the cast
         * HiltViewModelFactory performs when it creates a ViewModel.
         */
        public FactoryHolder(ImmutableSet names, ServiceFactory component) {
            this.names = names;
            this.component = component;
        }
    }

    public static HiltViewModelFactory createViewModelFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        Object entryPoint = EntryPoints.get(fragment, FactoryEntryPoint.class);
        FactoryHolder holder = ((FactoryEntryPoint) entryPoint).getHolder();
        return new HiltViewModelFactory(holder.names, delegateFactory, holder.component);
    }
}
