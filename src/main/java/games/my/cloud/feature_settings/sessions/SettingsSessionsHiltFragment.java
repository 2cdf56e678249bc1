/*
 * Wires SettingsSessionsFragment into Hilt and is typed on the sessions-history binding and
 * SessionsState. Attach callbacks build one context wrapper and then inject the fragment exactly
 * once, using the component obtained through get(). That component comes from a
 * FragmentComponentManager created on first demand under componentLock. getContext,
 * onGetLayoutInflater and the default ViewModel factory all substitute fragment-aware versions of
 * what the base class returns.
 */
package games.my.cloud.feature_settings.sessions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;

/** Hilt base for {@link SettingsSessionsFragment}: wraps its context and injects it on the first attach. */
public abstract class SettingsSessionsHiltFragment extends BaseFragment<app.binding2.FragmentSessionsHistoryBinding, games.my.cloud.feature_settings.sessions.SessionsState> implements core.provider.Provider {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Taken from FragmentContextFix alongside the wrapper; a true value lets getContext return the
     * wrapper after the host context is null.
     */
    public boolean contextChecked;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so it happens on the first attach only, even though both onAttach overloads
     * attempt it.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = app.fragment.FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is handed to ViewModelFactoryHelper together with this fragment, and
        // whatever it returns replaces the default.
        return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object get() {
        if (this.componentManager == null) {
            // Only creation is locked; reads after the manager exists take the volatile fast path.
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SettingsSessionsFragmentComponent)this.get()).injectSettingsSessionsFragment((SettingsSessionsFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made around the inflater from super on every call, not the cached
        // componentContext.
        return result.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        // True on the first attach, when no wrapper exists yet, or when the wrapper's activity is
        // the same instance as the one attaching now.
        boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        app.ui.util.ErrorFactory.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if (!this.injected) {
            // Marked before injecting, so an exception from injection leaves the flag set and it
            // is not attempted again.
            this.injected = true;
            ((SettingsSessionsFragmentComponent)this.get()).injectSettingsSessionsFragment((SettingsSessionsFragment) this);
        }

    }
}
