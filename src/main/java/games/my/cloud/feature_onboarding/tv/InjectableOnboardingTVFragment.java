/*
 * Adds Hilt injection and event routing to the TV onboarding screen, a BaseComposeFragment whose
 * event type is OnboardingTVState and which is injected as an OnboardingTVFragment. Values the
 * base delivers go through handleEvents to the subclass's handleScreenEvent. get() builds a
 * FragmentComponentManager on first use and returns its component. The host context is wrapped so
 * that getContext() and inflated views reach this fragment's component. Attaching builds the
 * wrapper and then injects through OnboardingTVFragmentInjector, once per instance because of the
 * injected flag.
 */
package games.my.cloud.feature_onboarding.tv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.fragment.FragmentContextFix;
import app.ui.util.ErrorFactory;
import core.provider.Provider;
import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.UiEvent;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class InjectableOnboardingTVFragment extends BaseComposeFragment<games.my.cloud.feature_onboarding.tv.OnboardingTVState>
        implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(games.my.cloud.feature_onboarding.tv.OnboardingTVState event);

    /**
     * Overrides the base event hook; each OnboardingTVState value is handed as-is to
     * handleScreenEvent.
     */
    @Override
    public void handleEvents(games.my.cloud.feature_onboarding.tv.OnboardingTVState event) {
        handleScreenEvent(event);
    }

    /**
     * Hilt wrapper of the host context for this fragment; built once, then returned by getContext.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Copied from FragmentContextFix.isFragmentContextFixDisabled when the wrapper is built; if
     * true, getContext returns the wrapper even when the base context is null.
     */
    public boolean hasHiltContext;

    // Created lazily on first access to the component.
    public volatile FragmentComponentManager componentManager;

    /**
     * Lock used only to make the creation of componentManager happen once.
     */
    public final Object componentLock = new Object();

    @Override
    public final Object get() {
        // The unlocked check lets calls after the first skip synchronization; the recheck under
        // the lock prevents a second manager when two threads arrive together.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // onAttach casts this component to OnboardingTVFragmentInjector.
        return componentManager.generatedComponent();
    }

    /**
     * No-op once a wrapper exists, so the first host context decides both the wrapper and
     * hasHiltContext.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context hiltifiedContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(hiltifiedContext, this);
            hasHiltContext = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    // Stays null before attach unless the fragment context fix is disabled.
    @Override
    public final Context getContext() {
        // A previously built wrapper is still returned after the base context goes null, provided
        // hasHiltContext is true.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory returned by ViewModelFactoryHelper, built from this fragment and the
        // superclass default, serves view models requested without an explicit factory.
        return ViewModelFactoryHelper
                .createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that the base context exists when the wrapper is built from
        // it.
        super.onAttach(context);
        initContextWrapper();
        // Whichever onAttach overload runs first injects, and the flag set beforehand stops the
        // other from repeating it. This object must be an OnboardingTVFragment and the component
        // an OnboardingTVFragmentInjector, or the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((OnboardingTVFragmentInjector) get()).injectOnboardingTVFragment((OnboardingTVFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the base inflater's context with Hilt and clones the inflater, so views inflated
        // here see this fragment's component.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater
                .cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Holds if nothing has been wrapped yet or the wrapper resolves to this activity; a
        // different activity on a later attach fails it.
        ErrorFactory.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((OnboardingTVFragmentInjector) get()).injectOnboardingTVFragment((OnboardingTVFragment) this);
        }
    }

    /**
     * Set true by the first injection and not cleared anywhere in this class.
     */
    public boolean injected = false;
}
