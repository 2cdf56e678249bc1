/*
 * Gives the TV logout screen's BaseComposeFragment with LogoutState Hilt injection, with no extra
 * event hook. get() lazily creates a single component manager. On the first attach its component
 * is cast to LogoutTVFragmentInjector and injects this object as a LogoutTVFragment, so the
 * concrete class must be one. During attach a context wrapper is cached, and getContext returns it
 * instead of the host context.
 */
package games.my.cloud.feature_settings.logout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import core.provider.Provider;

import app.fragment.FragmentContextFix;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.UiEvent;

/**
 * A class extending {@link BaseComposeFragment} with injection capability.
 */
public abstract class HiltLogoutTVFragment extends BaseComposeFragment<games.my.cloud.feature_settings.logout.LogoutState>
    implements Provider {

  /**
   * The cached component manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * The lock for {@link #componentManager}.
   */
  public final Object componentLock = new Object();

  /**
   * Whether the component is injected.
   */
  public boolean injected = false;

  /**
   * The cached context wrapper for this Fragment.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Whether the fragment context fix is disabled.
   */
  public boolean contextChecked;

  @Override
  public final Object get() {
    // Lock-free fast path once the manager exists; the inner check under componentLock keeps
    // racing threads from creating two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      Context baseContext = super.getContext();
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
      // Set at the same moment as the wrapper and never read again from the base; getContext uses
      // it to allow returning the wrapper while detached.
      contextChecked = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach, with no base context and contextChecked false, the result is null rather than
    // a wrapper around a null context.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  /**
   * Wraps the default factory so injected view models can be created.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryHelper.createViewModelFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // The first onAttach overload to run injects; the flag then blocks the other overload and any
    // reattach from injecting again.
    if (!injected) {
      injected = true;
      ((LogoutTVFragmentInjector) get()).injectLogoutTVFragment((LogoutTVFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a new wrapper per call, based on the inflater, rather than reusing contextWrapper.
    return inflater.cloneInContext(
        (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing wrapper must belong to the activity being attached.
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // Holds if nothing is cached or the cached wrapper's activity is the same instance as the
    // argument; any other activity fails.
    ErrorFactory.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((LogoutTVFragmentInjector) get()).injectLogoutTVFragment((LogoutTVFragment) this);
    }
  }
}
