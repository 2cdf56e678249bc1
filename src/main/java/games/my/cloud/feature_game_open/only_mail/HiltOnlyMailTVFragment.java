/*
 * Base for the mail-only screen in its TV form, a BaseComposeFragment whose events are ScreenEvent
 * values. It lazily creates a Hilt component per instance, wraps the fragment's context and layout
 * inflater around it, and injects the concrete OnlyMailTVFragment once on the first attach. Events
 * go to the abstract handleScreenEvent, and the default view-model factory passes through
 * ViewModelFactoryHelper. Either onAttach overload creates the context wrapper before calling
 * get(), so the component exists before injection runs.
 */
package games.my.cloud.feature_game_open.only_mail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.fragment.FragmentContextFix;
import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.UiEvent;
import core.provider.Provider;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class HiltOnlyMailTVFragment extends BaseComposeFragment<games.my.cloud.feature_game_open.only_mail.ScreenEvent> implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(games.my.cloud.feature_game_open.only_mail.ScreenEvent event);

    @Override
    public void handleEvents(games.my.cloud.feature_game_open.only_mail.ScreenEvent event) {
        // The base calls handleEvents, and this hands each event to the subclass through
        // handleScreenEvent.
        handleScreenEvent(event);
    }

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object get()
    {
        // The first call builds the manager under the lock; later calls see the volatile field
        // already set and return without locking.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    public final void initContextWrapper() {
        // Executes once per instance, fixing both the wrapper and the disable flag to the first
        // attached context.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While the flag is false, a missing base context yields null; if it is true, the wrapper
        // from a previous attach is returned even though the fragment has since detached.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Because the flag is set before the call, the injector is never called twice, even if it
        // throws; the cast works only when the runtime class is OnlyMailTVFragment.
        if (!injected) {
            injected = true;
            ((OnlyMailTVFragmentInjector) get()).injectOnlyMailTVFragment((OnlyMailTVFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around a fragment wrapper gives inflated views the fragment-scoped
        // context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Passes when no wrapper exists yet or when the wrapper still belongs to the activity now
        // attaching; attaching to a different activity fails here, since the wrapper is never
        // rebuilt.
        ErrorFactory.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((OnlyMailTVFragmentInjector) get()).injectOnlyMailTVFragment((OnlyMailTVFragment) this);
        }
    }
}
