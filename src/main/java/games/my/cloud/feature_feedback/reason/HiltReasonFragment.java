/*
 * Base for the feedback reason screen that gives each instance its own Hilt component, wraps its
 * context and layout inflater around that component, and injects the concrete ReasonFragment once
 * on attach. Both onAttach overloads create the context wrapper first and then inject through
 * get(), which builds the component manager the first time it is called. The default view-model
 * factory goes through ViewModelFactoryHelper with this fragment as owner. Events from
 * BaseFragment reach the subclass through the abstract handleEvent.
 */
package games.my.cloud.feature_feedback.reason;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.fragment.FragmentContextFix;
import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackReasonBinding;
import androidx.viewbinding.ViewBinding;
import core.provider.Provider;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class HiltReasonFragment extends BaseFragment<FragmentFeedbackReasonBinding, ReasonEffect> implements Provider {
    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleEvent(ReasonEffect event);

    @Override
    public void handleEvents(ReasonEffect event) {
        // Subclasses implement only handleEvent, and this forwarder delivers each event to it; a
        // subclass that overrides handleEvents itself would skip handleEvent.
        handleEvent(event);
    }

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object get()
    {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second null check inside the lock keeps two racing threads from each building a
        // manager.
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
        // The wrapper and the disable flag are computed together, once per instance, from the
        // context present at the first attach; later calls leave both unchanged.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before any attach the flag is still false, so a fragment with no base context reports
        // null; when the flag is true, a wrapper built during an earlier attach is returned even
        // after the base context has gone.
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
        // The flag is set before the injector runs, so a repeated attach, or one that follows an
        // exception thrown during injection, never injects again; the cast only succeeds when the
        // runtime class is ReasonFragment.
        if (!injected) {
            injected = true;
            ((ReasonFragmentInjector) get()).injectReasonFragment((ReasonFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned clone get a context wrapped for this fragment
        // instead of the plain inflater context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // The wrapper is only assigned while null, so it stays tied to the first activity; the
        // check passes when there is no wrapper yet or when the new activity is that same one.
        ErrorFactory.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ReasonFragmentInjector) get()).injectReasonFragment((ReasonFragment) this);
        }
    }
}
