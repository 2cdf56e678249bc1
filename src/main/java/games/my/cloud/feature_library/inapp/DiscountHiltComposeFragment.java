/*
 * Compose-based base for the discount screen that hooks a BaseComposeFragment into Dagger Hilt and
 * routes its state events to an abstract handler. On attach the host context is wrapped, and get()
 * lazily builds one FragmentComponentManager. Its component, cast to DiscountFragmentInjector, is
 * given this fragment once. getContext, the layout inflater and the view-model factory all go
 * through that wrapper and component. Subclasses must be DiscountFragment for the injection cast
 * to succeed.
 */
package games.my.cloud.feature_library.inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.UiEvent;

public abstract class DiscountHiltComposeFragment extends BaseComposeFragment<games.my.cloud.feature_library.inapp.DiscountState>
        implements core.provider.Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(games.my.cloud.feature_library.inapp.DiscountState event);

    /**
     * Forwards each DiscountState unchanged; subclasses put their logic in handleScreenEvent
     * rather than overriding this.
     */
    @Override
    public void handleEvents(games.my.cloud.feature_library.inapp.DiscountState event) {
        handleScreenEvent(event);
    }

  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean contextWrapperReady;
  /**
   * Declared volatile so the unlocked first check in get() sees a manager that another thread has
   * published.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object get() {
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
      // Built from the raw super context, not getContext(), because getContext() itself calls this
      // method and would recurse while the wrapper is still null.
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperReady =
          app.fragment.FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attachment there is no context unless the flag allows the wrapper anyway
    if (super.getContext() == null && !contextWrapperReady) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((DiscountFragmentInjector) get()).injectDiscountFragment((DiscountFragment) this);
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    // Passes while no wrapper exists; otherwise the wrapper must resolve to this very activity, so
    // a kept instance attached to a new host fails here.
    app.ui.util.ErrorFactory.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((DiscountFragmentInjector) get()).injectDiscountFragment((DiscountFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the inflater's settings but uses a wrapper built from it and this fragment,
    // so inflated views get the wrapped context.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
