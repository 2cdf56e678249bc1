/*
 * Hilt plumbing for the TV tariff fragment, typed on TariffEvent. A per-instance component manager
 * is created lazily under a lock, and a context wrapper is created on first use. On attach, the
 * component injects the concrete TariffTVFragment one time. The wrapper then replaces the host
 * context for getContext and for layout inflation.
 */
package games.my.cloud.feature_tariff.tv;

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
import games.my.cloud.base.BaseComposeFragment;
import games.my.cloud.base.UiEvent;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class TariffTVBaseFragment extends BaseComposeFragment<games.my.cloud.feature_tariff.tv.TariffEvent> implements Provider {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFromActivity;

    /**
     * Volatile so the unlocked null check in get sees a manager that another thread has fully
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

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This is read once, together with the wrapper's creation. It decides whether
            // getContext may still return the wrapper after super's context becomes null.
            contextFromActivity = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // After detach, super's context is null again. The existing wrapper is still returned only
        // if contextFromActivity was set to true.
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
        ensureContext();
        // Set before the inject call, so a reentrant attach during injection does not inject a
        // second time. The cast needs the runtime class to be TariffTVFragment.
        if (!injected) {
            injected = true;
            ((TariffTVInjector)get()).injectTariffTVFragment((TariffTVFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // A retained instance reattached to a new activity fails this check, because its old
        // wrapper points at the previous activity.
        ErrorFactory.require(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            ((TariffTVInjector)get()).injectTariffTVFragment((TariffTVFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
