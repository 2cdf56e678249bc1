/*
 * Abstract type with no members and no superclass that bundles Hilt activity-level interfaces with
 * RootActivityInjector, so a concrete subclass must implement all of their methods.
 */
package games.my.cloud;

import games.my.cloud.featureroot.RootActivityInjector;

public abstract class BaseActivity implements
        dagger.hilt.android.components.ActivityComponent,
        viewmodel.hilt.ViewModelFactoryHelper.FactoryHolderProvider,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        RootActivityInjector {
}
