/*
 * Wires Hilt injection into the profile screen, a view-binding fragment fed ProfileScreenEvent
 * values. On attach it wraps the host context once, creates the component manager on first use,
 * casts its component to ProfileFragmentInjector and calls injectProfileFragment on the concrete
 * ProfileFragment a single time. getContext returns that wrapper, the layout inflater and default
 * ViewModel factory are built around this fragment, and base events are passed to the abstract
 * onScreenEvent.
 */
package games.my.cloud.feature_settings.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import core.provider.Provider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.fragment.FragmentContextFix;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;

public abstract class HiltInjectedProfileFragment extends BaseFragment<games.my.cloud.feature_settings.databinding.FragmentProfileBinding, games.my.cloud.feature_settings.profile.ProfileScreenEvent> implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void onScreenEvent(games.my.cloud.feature_settings.profile.ProfileScreenEvent event);

    @Override
    public void handleEvents(games.my.cloud.feature_settings.profile.ProfileScreenEvent event) {
        onScreenEvent(event);
    }

    /**
     * Holds the first host's wrapper for the life of the instance, since nothing here sets it back
     * to null.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection across both attach overloads; since it flips before inject, an exception
     * there is not followed by a second try.
     */
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // A component not implementing ProfileFragmentInjector, or a subclass other than
            // ProfileFragment, makes these casts throw ClassCastException.
            ProfileFragmentInjector i = ((ProfileFragmentInjector) this.get());
            ProfileFragment fr = (ProfileFragment) this;
            i.injectProfileFragment(fr);
        }
    }

    @Override
    public final Context getContext() {
        // A detached fragment reports no context unless the context fix is disabled
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity;
        // Example: attached first under activity A, the wrapper finds A; a later attach under B
        // makes sameActivity false and fails the check.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        // Runs before ensureContextWrapper so the comparison uses the wrapper from the earlier
        // attach, not one built now.
        ErrorFactory.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ProfileFragmentInjector i = ((ProfileFragmentInjector) this.get());
            ProfileFragment fr = (ProfileFragment) this;
            i.injectProfileFragment(fr);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per call, independent of contextWrapper, so views inflated here resolve
        // through this fragment's component.
        ViewComponentManager.FragmentContextWrapper wrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this);
        return inflater.cloneInContext(wrapper);
    }

    @Override
    public final Object get() {
        // Lazily creates the component manager with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Returns whatever component the single manager produced; onAttach casts it to the
        // injector.
        return this.componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // super.getContext is required: calling the override would come back here and recurse
            // while contextWrapper is null.
            Context baseContext = super.getContext();
            ViewComponentManager.FragmentContextWrapper wrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextWrapper = wrapper;
            this.contextWrapperReady = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

}
