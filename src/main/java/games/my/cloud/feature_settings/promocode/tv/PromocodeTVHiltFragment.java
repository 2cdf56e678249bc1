/*
 * Gives PromocodeTVFragment its Hilt setup and routes the base fragment's events to a subclass
 * handler. Attaching builds the wrapped context once through initComponentContext, then injects
 * the fragment once through the component that get() creates lazily under a lock. getContext and
 * onGetLayoutInflater hand out contexts wrapped with this fragment. The fields are state shared by
 * these callbacks, and the injection cast requires the concrete object to be a
 * PromocodeTVFragment.
 */
package games.my.cloud.feature_settings.promocode.tv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;

/** Hilt base for {@link PromocodeTVFragment}: wraps its context and injects it on the first attach. */
public abstract class PromocodeTVHiltFragment extends BaseFragment<games.my.cloud.feature_settings.databinding.FragmentPromocodeTvBinding, games.my.cloud.feature_settings.promocode.tv.PromocodeTVEvent> implements core.provider.Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(games.my.cloud.feature_settings.promocode.tv.PromocodeTVEvent event);

    /**
     * Bridges the base's typed callback to the abstract handleScreenEvent, passing each event
     * through unchanged.
     */
    @Override
    public void handleEvents(games.my.cloud.feature_settings.promocode.tv.PromocodeTVEvent event) {
        handleScreenEvent(event);
    }

    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Set when the wrapper is first built; while true, getContext returns the cached wrapper even
     * if the host context is gone.
     */
    public boolean contextChecked;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the flag is false, for example
        // before the first attach.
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
        return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object get() {
        // Double-checked locking: the first test avoids the lock once the manager exists, and the
        // second stops two racing threads from each creating one.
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
            // The flag is raised before the call, so a repeated attach or the second overload
            // never injects twice.
            this.injected = true;
            ((PromocodeTVFragmentComponent)this.get()).injectPromocodeTVFragment((PromocodeTVFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater that super returned in a fresh wrapper instead of reusing
        // componentContext, then clones the inflater into it.
        return result.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        // A null wrapper means this is the first attach, so any activity passes; otherwise the
        // activity found from the cached wrapper must be the one now attaching.
        boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        app.ui.util.ErrorFactory.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PromocodeTVFragmentComponent)this.get()).injectPromocodeTVFragment((PromocodeTVFragment) this);
        }

    }
}
