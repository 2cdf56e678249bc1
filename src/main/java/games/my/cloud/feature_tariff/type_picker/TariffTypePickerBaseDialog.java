/*
 * Modal dialog base for the tariff type picker, bound to FragmentTariffTypePickerBinding and typed
 * on PickerEvent. PickerEvents go to one abstract handler. Injection follows the same order as the
 * fragments: a lazily locked component manager, a wrapper created once on attach, then a single
 * injection of the concrete TariffTypePickerFragment. The wrapper stands in for the context in
 * getContext and in inflation.
 */
package games.my.cloud.feature_tariff.type_picker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.FragmentContextFix;
import app.ui.util.ErrorFactory;
import core.provider.Provider;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import games.my.cloud.base.BaseModalDialog;
import games.my.cloud.base.UiEvent;
import androidx.viewbinding.ViewBinding;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class TariffTypePickerBaseDialog extends BaseModalDialog<games.my.cloud.feature_tariff.databinding.FragmentTariffTypePickerBinding, games.my.cloud.feature_tariff.type_picker.PickerEvent> implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(games.my.cloud.base.UiEvent event);

    /**
     * Widens each PickerEvent to UiEvent so a subclass needs only one handler.
     */
    @Override
    public void handleEvents(games.my.cloud.feature_tariff.type_picker.PickerEvent event) {
        handleScreenEvent(event);
    }

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFromActivity;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * The first call creates the manager under componentLock. Later calls skip the lock and return
     * the manager's generated component.
     */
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

    /**
     * The null check makes repeat calls from getContext and both onAttach overloads do nothing
     * after the first.
     */
    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromActivity = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextFromActivity) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // super's factory is passed through as the fallback given to ViewModelFactoryHelper.
        return ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // The inject cast requires this dialog's runtime class to be TariffTypePickerFragment.
        // Otherwise it throws on first attach.
        if (!injected) {
            injected = true;
            ((TariffTypePickerInjector)get()).injectTariffTypePickerFragment((TariffTypePickerFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Reads the wrapper before ensureContext runs, so the check compares the previous attach's
        // activity with the new one.
        ErrorFactory.require(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            ((TariffTypePickerInjector)get()).injectTariffTypePickerFragment((TariffTypePickerFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The wrapper is built around the inflater itself, not around getContext.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
