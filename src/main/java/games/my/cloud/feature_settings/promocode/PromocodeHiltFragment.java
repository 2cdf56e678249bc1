/*
 * Supplies PromocodeFragment's Hilt plumbing: a component manager built lazily, a context wrapper
 * built on the first attach, and a member injection done only once. Either onAttach overload
 * builds the wrapper through initComponentContext. It then casts the component from get() to
 * PromocodeFragmentComponent and injects the fragment, so the runtime object must be a
 * PromocodeFragment or the cast throws. getContext and onGetLayoutInflater return contexts wrapped
 * with this fragment rather than the raw host context.
 */
package games.my.cloud.feature_settings.promocode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;

/** Hilt base for {@link PromocodeFragment}: wraps its context and injects it on the first attach. */
public abstract class PromocodeHiltFragment extends BaseFragment<app.binding2.FragmentPromocodeBinding, games.my.cloud.feature_settings.promocode.PromocodeEvent> implements core.provider.Provider {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Read from FragmentContextFix when the wrapper is built; when true, getContext keeps
     * returning the cached wrapper even after super.getContext() turns null.
     */
    public boolean contextChecked;
    /**
     * Volatile so the unlocked null check in get() sees a manager that another thread published
     * under componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before the first attach both checks pass and null comes back, because no wrapper has
        // been built yet.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Runs only once, so a later attach keeps the wrapper around the first context;
            // onAttach(Activity) relies on this to compare activities.
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = app.fragment.FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object get() {
        if (this.componentManager == null) {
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
            // The flag is set before injecting, so whichever overload runs second during the same
            // attach skips injection, and a failed injection is not retried.
            this.injected = true;
            ((PromocodeFragmentComponent)this.get()).inject((PromocodeFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        app.ui.util.ErrorFactory.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PromocodeFragmentComponent)this.get()).inject((PromocodeFragment) this);
        }

    }
}
