/*
 * Compose base for the TV library update screen that hooks BaseComposeFragment into Dagger Hilt
 * and passes each LibraryUpdateEvent to an abstract handler. On attach the host context is wrapped
 * and one FragmentComponentManager is lazily built. Its component, cast to
 * LibraryUpdateTVFragmentInjector, receives this fragment once as a LibraryUpdateTVFragment.
 * getContext, the inflater and the view-model factory are routed through that wrapper and
 * component. Subclasses must be LibraryUpdateTVFragment, or the cast throws.
 */
package games.my.cloud.feature_library.update;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseComposeFragment;

public abstract class LibraryUpdateTVHiltFragment extends BaseComposeFragment<games.my.cloud.feature_library.update.LibraryUpdateEvent> implements core.provider.Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleEvent(games.my.cloud.feature_library.update.LibraryUpdateEvent event);

    /**
     * Pure forwarder; subclasses implement handleEvent and leave this alone.
     */
    @Override
    public void handleEvents(games.my.cloud.feature_library.update.LibraryUpdateEvent event) {
        handleEvent(event);
    }

  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean contextWrapperReady;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object get() {
    // Double-checked creation: once the manager is built there is no lock, and the inner test plus
    // volatile keep racing threads to a single manager.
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
    // After detach with the flag set, this does nothing and the old wrapper comes back.
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModelFactoryHelper builds the returned factory from this fragment and the framework
    // default.
    return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((LibraryUpdateTVFragmentInjector) get()).injectLibraryUpdateTVFragment((LibraryUpdateTVFragment) this);
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    app.ui.util.ErrorFactory.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    // Does nothing if onAttach(Context) already built the wrapper; only the first call creates it.
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((LibraryUpdateTVFragmentInjector) get()).injectLibraryUpdateTVFragment((LibraryUpdateTVFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
