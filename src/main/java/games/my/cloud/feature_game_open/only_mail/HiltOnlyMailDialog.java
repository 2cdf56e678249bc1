/*
 * Base for the mail-only modal dialog on BaseModalDialog, using FragmentOnlyMailBinding for its
 * views and ScreenEvent for its events. Each instance lazily builds its own Hilt component, swaps
 * its context and layout inflater for wrappers tied to that component, and injects the concrete
 * OnlyMailFragment when first attached. Events go to the abstract handleScreenEvent, and the
 * default view-model factory is routed through ViewModelFactoryHelper. Attach builds the context
 * wrapper before get() is called, and get() creates the component manager under a lock on first
 * use.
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
import games.my.cloud.base.BaseModalDialog;
import games.my.cloud.base.UiEvent;
import androidx.viewbinding.ViewBinding;
import core.provider.Provider;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class HiltOnlyMailDialog extends BaseModalDialog<games.my.cloud.feature_game_open.databinding.FragmentOnlyMailBinding, games.my.cloud.feature_game_open.only_mail.ScreenEvent> implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(games.my.cloud.feature_game_open.only_mail.ScreenEvent event);

    @Override
    public void handleEvents(games.my.cloud.feature_game_open.only_mail.ScreenEvent event) {
        // Every ScreenEvent the base delivers is forwarded unchanged to handleScreenEvent.
        handleScreenEvent(event);
    }

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object get()
    {
        // The volatile read makes the lock a one-time cost, and the second check inside the lock
        // guarantees a single manager even when two threads race.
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
        // The null guard makes this a one-time setup; the disable flag is read from the same first
        // attached context as the wrapper.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without a base context this returns null unless the flag is set, in which case the
        // wrapper kept from the first attach is returned.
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
        // Injection runs only once because the flag is set first; the runtime class must be
        // OnlyMailFragment, so the cast from this dialog type succeeds only for that subclass.
        if (!injected) {
            injected = true;
            ((OnlyMailFragmentInjector) get()).injectOnlyMailFragment((OnlyMailFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper for this dialog, so layouts it inflates use that
        // context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // The wrapper keeps the first activity because it is never reassigned once set, so a
        // second attach is accepted only when it is that same activity.
        ErrorFactory.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((OnlyMailFragmentInjector) get()).injectOnlyMailFragment((OnlyMailFragment) this);
        }
    }
}
