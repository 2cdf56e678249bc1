/*
 * Base class for the registration Compose fragment. It gives a BaseComposeFragment parameterised
 * by RegisterAction Hilt injection and requires subclasses to supply a RegisterViewModel.
 * Attaching builds one context wrapper, and get() lazily makes the FragmentComponentManager whose
 * component, cast to RegisterTVFragmentComponent, injects this instance, which must be a
 * RegisterTVFragment. getContext, the layout inflater and the view model factory all hand out
 * Hilt-aware objects instead of the raw host ones.
 */
package games.my.cloud.feature_register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import core.provider.Provider;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fragment.FragmentContextFix;
import app.ui.util.ErrorFactory;
import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.UiEvent;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class HiltBaseRegisterComposeFragment extends BaseComposeFragment<games.my.cloud.feature_register.RegisterAction>
        implements Provider {
    /**
     * Built once by initContextWrapper and then returned by getContext on every call.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * FragmentContextFix result captured with the wrapper; it decides whether getContext may
     * return the wrapper while detached.
     */
    public boolean contextChecked;
    /**
     * Volatile so that the lock-free read in get() never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /** The screen's view model, as its handlers reach it. */
    public abstract games.my.cloud.feature_register.RegisterViewModel provideViewModel();

    @Override
    public final Object get() {
        // The lock is entered only while the manager is null; the inner recheck keeps racing
        // threads to one instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager =
                            new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            contextChecked = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Detached and with the flag false, this returns null; otherwise it returns the wrapper.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper
                .createViewModelFactory(
                        this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();

        // Shared with the Activity overload; whichever attach runs first injects, and later calls
        // skip.
        if (!injected) {
            injected = true;
            ((RegisterTVFragmentComponent) get()).injectRegisterTVFragment((RegisterTVFragment) this);
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see a Hilt wrapper, which links them to this
        // fragment's component.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Set on the first attach so the fragment is injected only once.
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Holds when no wrapper exists yet or when it belongs to the attaching activity; a
        // different activity on reattach makes it false.
        ErrorFactory.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();

        if (!injected) {
            injected = true;
            ((RegisterTVFragmentComponent) get()).injectRegisterTVFragment((RegisterTVFragment) this);
        }
    }
}
