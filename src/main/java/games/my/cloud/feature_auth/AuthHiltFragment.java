/*
 * Hooks the view-binding auth screen, using FragmentAuthBinding and AuthState, into Hilt. The
 * first onAttach wraps the host context, creates the fragment component on demand and injects the
 * concrete AuthFragment through it exactly once. Context, inflater and ViewModel factory are all
 * handed out in wrapped form. Each AuthState the base delivers is forwarded to handleScreenEvent.
 */
package games.my.cloud.feature_auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fragment.FragmentContextFix;
import core.provider.Provider;
import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class AuthHiltFragment extends BaseFragment<games.my.cloud.feature_auth.databinding.FragmentAuthBinding, games.my.cloud.feature_auth.AuthState>
        implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(games.my.cloud.feature_auth.AuthState event);

    @Override
    public void handleEvents(games.my.cloud.feature_auth.AuthState event) {
        // The event is passed on unchanged; subclasses react only in handleScreenEvent.
        handleScreenEvent(event);
    }


    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextChecked;

    /**
     * This stays null until get first runs, and after that it is reused for the fragment's
     * lifetime.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * Shared by both onAttach overloads, so whichever runs first performs the single injection.
     */
    public boolean injected = false;

    /**
     * Returns the generated component used to inject dependencies
     * @return a instance of the generated component.
     */
    @Override
    public final Object get() {
        // Double-checked locking on lock. Only one FragmentComponentManager is ever built, even
        // with concurrent callers.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    @Override
    public final Context getContext() {
        // The null branch applies only when the base context is gone and contextChecked is false.
        // Otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory delegate = super.getDefaultViewModelProviderFactory();
        // ViewModels come from whatever the helper builds around the default factory and this
        // fragment.
        return ViewModelFactoryHelper.createViewModelFactory(this, delegate);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            // get must return a component implementing AuthFragmentInjector, and the runtime class
            // must be AuthFragment.
            injected = true;
            ((AuthFragmentInjector) get()).injectAuthFragment((AuthFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a new wrapper around the default inflater, so inflated views
        // carry this fragment's context.
        return defaultInflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is accepted only when it is to the same activity the existing wrapper
        // was built for.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((AuthFragmentInjector) get()).injectAuthFragment((AuthFragment) this);
        }
    }

    /**
     * Creates the context wrapper on first use.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
              // This flag is what later lets getContext return the wrapper even when the base
              // context is null.
              contextChecked = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }
}
