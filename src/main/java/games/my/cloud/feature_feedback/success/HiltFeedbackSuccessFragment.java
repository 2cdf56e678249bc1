/*
 * Generic base for the feedback success screen that attaches a lazily built Hilt component to each
 * instance and injects the concrete FeedbackSuccessFragment the first time it is attached. The
 * fragment's context and layout inflater are both replaced by wrappers created from that
 * component, and the default view-model factory is passed through ViewModelFactoryHelper. Either
 * onAttach overload sets up the wrapper before asking get() for the component, so the component
 * manager exists by the end of the first attach.
 */
package games.my.cloud.feature_feedback.success;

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
import androidx.viewbinding.ViewBinding;
import core.provider.Provider;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class HiltFeedbackSuccessFragment<V, T extends ViewBinding, S extends UiEvent> extends BaseFragment<T, S> implements Provider {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object get()
    {
        // The volatile field lets readers skip the lock after creation, and the repeated check
        // under the lock ensures only one manager is ever stored.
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
        // Only the first call creates anything, so the wrapper and the disable flag both reflect
        // the first attached context.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // A null base context yields null unless the flag says the fix is disabled, in which case
        // the previously built wrapper is still handed out.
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
        // Injection happens at most once per instance because the flag flips first; the cast to
        // FeedbackSuccessFragment fails for any other runtime subclass.
        if (!injected) {
            injected = true;
            ((FeedbackSuccessFragmentInjector) get()).injectFeedbackSuccessFragment((FeedbackSuccessFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning around a wrapper makes layouts inflated here resolve against this fragment's
        // context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Because the wrapper is never rebuilt once set, a re-attach is accepted only when it
        // targets the activity the wrapper already belongs to.
        ErrorFactory.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((FeedbackSuccessFragmentInjector) get()).injectFeedbackSuccessFragment((FeedbackSuccessFragment) this);
        }
    }
}
