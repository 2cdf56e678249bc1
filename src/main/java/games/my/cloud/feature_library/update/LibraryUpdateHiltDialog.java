/*
 * Modal dialog base for the library update screen that hooks BaseModalDialog into Dagger Hilt. On
 * attach, initContextWrapper wraps the host context and get() lazily builds one
 * FragmentComponentManager. Its component, cast to LibraryUpdateFragmentInjector, is given this
 * dialog once as a LibraryUpdateFragment. The wrapped context then backs getContext and the cloned
 * layout inflater. A subclass that is not a LibraryUpdateFragment fails that cast.
 */
package games.my.cloud.feature_library.update;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseModalDialog;

public abstract class LibraryUpdateHiltDialog extends BaseModalDialog<games.my.cloud.feature_library.databinding.FragmentUpdateBinding, games.my.cloud.feature_library.update.LibraryUpdateEvent> implements core.provider.Provider {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  /**
   * Computed once, together with the wrapper; when true, getContext returns the wrapper while the
   * host context is null.
   */
  public boolean contextWrapperReady;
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
      // Uses super.getContext() because this class's getContext() calls initContextWrapper and
      // would loop while the wrapper is still null.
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
      ((LibraryUpdateFragmentInjector) get()).injectLibraryUpdateFragment((LibraryUpdateFragment) this);
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    // Passes while no wrapper exists; after that, the wrapper's activity must be this one, so
    // reattaching a kept instance to another host fails.
    app.ui.util.ErrorFactory.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    // Either overload may run first; whichever does injects, and the flag makes the other skip.
    if (!injected) {
      injected = true;
      ((LibraryUpdateFragmentInjector) get()).injectLibraryUpdateFragment((LibraryUpdateFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper built around the inflater and this dialog.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
