/*
 * Base for the game launchers modal dialog, built on BaseComposeModalDialog with LauncherState as
 * its event type. It gives each instance a lazily created Hilt component, wraps the dialog's
 * context and layout inflater around that component, and injects the concrete
 * GameLaunchersFragment on the first attach. Events go to the abstract onScreenEvent, and the
 * default view-model factory is wrapped by ViewModelFactoryHelper. Attach creates the context
 * wrapper before calling get(), so the component manager is in place once the first attach
 * finishes.
 */
package games.my.cloud.feature_game_open.launchers;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.fragment.FragmentContextFix;
import games.my.cloud.base.BaseComposeModalDialog;
import games.my.cloud.base.UiEvent;
import core.provider.Provider;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class HiltGameLaunchersDialog extends BaseComposeModalDialog<games.my.cloud.feature_game_open.launchers.LauncherState> implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void onScreenEvent(games.my.cloud.feature_game_open.launchers.LauncherState event);

    @Override
    public void handleEvents(games.my.cloud.feature_game_open.launchers.LauncherState event) {
        // Each LauncherState the base delivers is passed to onScreenEvent, so a subclass only has
        // to implement that one method.
        onScreenEvent(event);
    }

    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object get()
    {
        // After the manager is published through the volatile field, callers skip the lock; the
        // inner null check stops a second manager from being built during a race.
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
        // Runs its body once; the wrapper and the disable flag reflect the context seen on the
        // first attach and stay that way.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null for a dialog without a base context while the flag is false; with the flag
        // true, a wrapper left from an earlier attach is returned.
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
        // The flag flips before injection, so the injector is never called twice, even after a
        // failed first attempt; the cast requires the runtime class to be GameLaunchersFragment,
        // not just any subclass of this dialog.
        if (!injected) {
            injected = true;
            ((GameLaunchersFragmentInjector) get()).injectGameLaunchersFragment((GameLaunchersFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for the dialog get a context wrapper tied to this instance instead of the
        // bare inflater context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Because the wrapper is only created while null, a later attach passes this check only
        // when it targets the activity found through the existing wrapper.
        ErrorFactory.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((GameLaunchersFragmentInjector) get()).injectGameLaunchersFragment((GameLaunchersFragment) this);
        }
    }
}
