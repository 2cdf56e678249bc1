/*
 * Gives BackToHourFragment, a modal dialog built on BaseModalDialog, its Hilt wiring and event
 * forwarding. Each event the base delivers is passed to the abstract onScreenEvent. Attaching
 * builds the wrapped context once, then injects the dialog once through the component from get(),
 * which creates its manager lazily under componentLock. The cast in injection requires the
 * concrete object to be a BackToHourFragment. getContext and onGetLayoutInflater return
 * fragment-wrapped contexts.
 */
package games.my.cloud.feature_tariff.back_to_hour;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseModalDialog;
import games.my.cloud.base.UiEvent;

/** Hilt base for {@link BackToHourFragment}: wraps its context and injects it on the first attach. */
public abstract class BackToHourHiltDialog extends BaseModalDialog<games.my.cloud.feature_tariff.databinding.FragmentBackToHourBinding, games.my.cloud.feature_tariff.back_to_hour.BackToHourScreenEvent> implements core.provider.Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void onScreenEvent(games.my.cloud.base.UiEvent event);

    /**
     * Forwards the screen-specific event to onScreenEvent, whose parameter is the wider UiEvent,
     * so the subclass must downcast to reach BackToHourScreenEvent members.
     */
    @Override
    public void handleEvents(games.my.cloud.feature_tariff.back_to_hour.BackToHourScreenEvent event) {
        onScreenEvent(event);
    }

    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Filled from FragmentContextFix when the wrapper is created; when true, getContext does not
     * fall back to null after detachment.
     */
    public boolean contextChecked;
    /**
     * Volatile so a manager assigned inside the lock is visible to the unlocked first check in
     * get().
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null is returned only while there is no host context and the flag is false, such as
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
        // Both null checks are needed: the outer one skips locking once the manager exists, and
        // the inner one keeps concurrent callers from creating a second manager.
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
            // Raised before injection, so the other onAttach overload, or any later attach, will
            // not inject again.
            this.injected = true;
            ((BackToHourFragmentComponent)this.get()).injectBackToHourFragment((BackToHourFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a fresh wrapper around the inflater returned by super and clones the
        // inflater into it.
        return result.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        // On the first attach the wrapper is still null and the check passes; afterwards, the
        // activity behind the cached wrapper must be identical to the one attaching.
        boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        app.ui.util.ErrorFactory.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((BackToHourFragmentComponent)this.get()).injectBackToHourFragment((BackToHourFragment) this);
        }

    }
}
