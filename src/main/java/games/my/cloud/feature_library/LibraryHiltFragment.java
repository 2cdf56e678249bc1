/*
 * Base for the library screen that hooks a BaseFragment into Dagger Hilt. On attach,
 * initContextWrapper wraps the host context. get() then lazily builds a single
 * FragmentComponentManager, and its component is cast to LibraryFragmentInjector and handed this
 * fragment, at most once per instance. getContext and onGetLayoutInflater return the wrapped
 * context in place of the host one, and the view-model factory goes through
 * ViewModelFactoryHelper. The concrete subclass must be a LibraryFragment and the component must
 * implement LibraryFragmentInjector, or the casts in onAttach throw.
 */
package games.my.cloud.feature_library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;

public abstract class LibraryHiltFragment extends BaseFragment<ui.bindings.LibraryBinding, games.my.cloud.feature_library.LibraryEvent> implements core.provider.Provider {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Result of FragmentContextFix.isFragmentContextFixDisabled, set once when the wrapper is
     * built; when true, getContext keeps returning the wrapper even after the host context turns
     * null.
     */
    public boolean contextWrapperReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object get() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner one stops two racing threads from each creating a manager; volatile makes the
        // result visible to the unlocked read.
        if (componentManager == null) {
            synchronized(componentLock) {
                if(componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperReady = app.fragment.FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attachment there is no context unless the flag allows the wrapper anyway
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Both attach overloads can run for one attach; this flag lets whichever comes first
        // inject and makes the other skip.
        if (!injected) {
            injected = true;
            ((LibraryFragmentInjector) get()).injectLibraryFragment((LibraryFragment) this);
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        app.ui.util.ErrorFactory.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((LibraryFragmentInjector) get()).injectLibraryFragment((LibraryFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
