/*
 * Compose modal dialog base for the quality screen that hooks BaseComposeModalDialog into Dagger
 * Hilt and sends each QualityState the base delivers to onScreenEvent. Attaching wraps the host
 * context and lazily builds one FragmentComponentManager. Its component, cast to
 * LibraryQualityFragmentInjector, injects this dialog once as a LibraryQualityFragment.
 * getContext, the inflater and the view-model factory all use that wrapper and component. A
 * subclass that is not a LibraryQualityFragment makes the injection cast throw.
 */
package games.my.cloud.feature_library.quality;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseComposeModalDialog;
import games.my.cloud.base.UiEvent;

public abstract class LibraryQualityHiltDialog extends BaseComposeModalDialog<games.my.cloud.feature_library.quality.QualityState> implements core.provider.Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void onScreenEvent(games.my.cloud.base.ScreenEvent event);

    @Override
    public void handleEvents(games.my.cloud.feature_library.quality.QualityState event) {
        // Only forwards; subclass behaviour belongs in onScreenEvent.
        onScreenEvent(event);
    }

  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean contextWrapperReady;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Shared by both onAttach overloads so injection happens at most once per instance, whichever
   * overload runs first.
   */
  public boolean injected = false;

  @Override
  public final Object get() {
    if (componentManager == null) {
      // The lock is taken only around the first creation; the re-check inside stops two threads
      // that both saw null from building two managers.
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
    // When the flag is set and the wrapper exists, this returns that wrapper even after the host
    // context is null, because initContextWrapper then does nothing.
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory via ViewModelFactoryHelper for this dialog.
    return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((LibraryQualityFragmentInjector) get()).injectLibraryQualityFragment((LibraryQualityFragment) this);
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    app.ui.util.ErrorFactory.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((LibraryQualityFragmentInjector) get()).injectLibraryQualityFragment((LibraryQualityFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
