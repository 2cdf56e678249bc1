/*
 * Supplies the Hilt wiring for the TV overlimits Compose fragment and forwards its events of type
 * S to a subclass handler. A FragmentComponentManager is created lazily in get(), and the first
 * onAttach overload to run uses it to inject the concrete OverlimitsTVFragment. getContext and the
 * layout inflater return contexts wrapped around this fragment, and view models use a factory
 * built from this fragment and the base default.
 */
package games.my.cloud.feature_game_open.overlimits;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import viewmodel.hilt.ViewModelFactoryHelper;
import app.fragment.FragmentContextFix;
import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.UiEvent;
import core.provider.Provider;
import app.ui.util.ErrorFactory;

public abstract class HiltOverlimitsTVBase<S extends UiEvent> extends BaseComposeFragment<S> implements Provider {

    /** The screen's event handler; every event the base delivers goes here. */
    public abstract void onScreenEvent(S event);

    /**
     * Every event of type S is handed unchanged to onScreenEvent.
     */
    @Override
    public void handleEvents(S event) {
        onScreenEvent(event);
    }

    /**
     * Lock object for the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();


    /**
     * Volatile so an unlocked read on the first check sees the manager fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;


    @Override
    public final Object get() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Reached only by the first thread that finds the field still null while
                    // holding the lock.
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set from the flag check when the wrapper is first built; it decides whether getContext may
     * return the cached wrapper without a base context.
     */
    public boolean contextInjected;

    public final void initContextWrapper() {
        // Guarded so repeated calls from getContext and both onAttach overloads build the wrapper
        // only once.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextInjected = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Context getContext() {
        // For example, before any attach the base context is null and the flag is false, so
        // callers get null.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base default factory is passed to the helper with this fragment, and the returned
        // factory replaces the default for this fragment.
        return ViewModelFactoryHelper.createViewModelFactory(this,super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            // Setting the flag first means the other onAttach overload, or any later attach, skips
            // injection. The cast fails unless the concrete class is OverlimitsTVFragment.
            injected = true;
            ((OverlimitsTVFragmentInjector) this.get()).injectOverlimitsTVFragment((OverlimitsTVFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
         // Clones the inflater so views inflated here resolve through a context wrapped around
         // this fragment.
         return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Requires that an existing wrapper belongs to the same activity as this attach; a null
        // wrapper on first attach always passes.
        ErrorFactory.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((OverlimitsTVFragmentInjector) this.get()).injectOverlimitsTVFragment((OverlimitsTVFragment) this);
        }
    }

}
