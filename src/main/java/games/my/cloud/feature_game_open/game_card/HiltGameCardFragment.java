/*
 * Generic base for the game card screen that owns a Hilt component per fragment instance, wraps
 * the fragment's context and inflater around it, and injects the concrete GameCardFragment on the
 * first attach. Events typed S from BaseFragment are routed to the abstract handleScreenEvent, and
 * the default view-model factory is wrapped by ViewModelFactoryHelper. Attach creates the context
 * wrapper before calling get(), which lazily creates the component manager under a lock. The
 * binding type T and event type S stay open for the subclass to fix.
 */
package games.my.cloud.feature_game_open.game_card;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.fragment.FragmentContextFix;
import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;
import androidx.viewbinding.ViewBinding;
import core.provider.Provider;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class HiltGameCardFragment<T extends ViewBinding, S extends UiEvent> extends BaseFragment<T, S> implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(S event);

    @Override
    public void handleEvents(S event) {
        // All events the base delivers end up in handleScreenEvent; overriding this method in a
        // subclass would bypass that handler.
        handleScreenEvent(event);
    }

    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object get()
    {
        // The volatile check avoids locking after the first call, and the inner check keeps
        // concurrent first calls from creating two managers.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    public final void initContextWrapper() {
        // Guarded by the null check, so the wrapper and the disable flag are fixed at the first
        // attach and not recomputed on later calls.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When the base context is null and the flag is still false, for example before the first
        // attach, the result is null; once the flag is true, the earlier wrapper is returned
        // instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from the superclass is handed to ViewModelFactoryHelper together
        // with this fragment, and the factory it returns is used.
        return ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Setting the flag before the call means injection runs no more than once, even if it
        // throws; the runtime class must be GameCardFragment for the cast to succeed.
        if (!injected) {
            injected = true;
            ((GameCardFragmentInjector) get()).injectGameCardFragment((GameCardFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper built around the original inflater, so inflated
        // views see the fragment-level context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // The check passes when no wrapper exists yet or when the wrapper's activity is the one
        // now attaching; since the wrapper is never replaced, attaching to another activity fails
        // here.
        ErrorFactory.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((GameCardFragmentInjector) get()).injectGameCardFragment((GameCardFragment) this);
        }
    }
}
