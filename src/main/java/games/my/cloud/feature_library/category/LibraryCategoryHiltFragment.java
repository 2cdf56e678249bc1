/*
 * Generic base for the library category screen, taking its binding and event types as parameters,
 * that hooks a BaseFragment into Dagger Hilt. On attach, initContextWrapper wraps the host context
 * and get() lazily creates one FragmentComponentManager. Its component, cast to
 * LibraryCategoryFragmentInjector, receives this fragment once. getContext and the layout inflater
 * then expose the wrapped context instead of the host's. Subclasses must be
 * LibraryCategoryFragment, or the injection cast throws.
 */
package games.my.cloud.feature_library.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;

public abstract class LibraryCategoryHiltFragment<T extends androidx.viewbinding.ViewBinding, S extends UiEvent>
        extends BaseFragment<T, S>
        implements core.provider.Provider {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean contextWrapperReady;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * A once-only flag shared by both onAttach overloads, so injection runs at most once per
   * instance.
   */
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
    // With the flag set and the wrapper already built, this returns the old wrapper after detach,
    // because initContextWrapper does nothing once the field is non-null.
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the framework's default factory to ViewModelFactoryHelper, together with this
    // fragment, and returns the factory it builds.
    return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((LibraryCategoryFragmentInjector) get()).injectLibraryCategoryFragment((LibraryCategoryFragment) this);
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    // Passes while no wrapper exists; after that, only if the wrapper resolves to this same
    // activity, so one instance cannot be reattached to a different host.
    app.ui.util.ErrorFactory.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((LibraryCategoryFragmentInjector) get()).injectLibraryCategoryFragment((LibraryCategoryFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
