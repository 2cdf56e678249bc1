package games.my.cloud.feature_tariff.tv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.FragmentContextFix;
import app.ui.util.ErrorFactory;
import core.provider.Provider;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;
import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.UiEvent;
import viewmodel.hilt.ViewModelFactoryHelper;

/**
 * Gives the fragment a wrapped context and injects fields on first attach. The injector call casts
 * this to BuyTariffTVFragment, so any other subclass fails there with ClassCastException.
 */
public abstract class BuyTariffTVBaseFragment<S extends UiEvent> extends BaseComposeFragment<S> implements Provider {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextFromActivity;

    /**
     * Volatile plus componentLock gives double-checked locking, so the manager is created at most
     * once and other threads see it fully built.
     */
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();

    /**
     * Both onAttach overloads can run for one attach; this flag keeps inject to a single call per
     * instance.
     */
    public boolean injected = false;

    @Override
    public final Object get() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.V0();
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            // Built once around the first attached context and reused for later calls.
            contextWrapper =
                    new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            // Read only when the wrapper is created, so it keeps its first value.
            contextFromActivity = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null. With the flag set, the wrapper from an earlier attach
        // is still returned after detach.
        if (super.getContext() == null && !contextFromActivity) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before inject runs, so getContext() during injection returns it.
        ensureContext();
        if (!injected) {
            injected = true;
            ((BuyTariffTVInjector)get()).inject((BuyTariffTVFragment)this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
        // A first attach (null wrapper) always passes. A later attach must match the earlier
        // wrapper, or this fails.
        ErrorFactory.require(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            ((BuyTariffTVInjector)get()).inject((BuyTariffTVFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps a fresh copy of the inflater, unlike getContext(), which reuses one
        // wrapper.
        return inflater.cloneInContext(
                new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }
}
