/*
 * Base for the TV tariff-purchase fragment that adds Hilt injection to the fragment lifecycle and
 * sends typed screen effects to one abstract handler. On attach it builds a context wrapper once,
 * then has the lazily created component inject the concrete BuyTariffTVFragment. getContext and
 * onGetLayoutInflater hand out that wrapper rather than the raw host context.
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

public abstract class BuyTariffTVBaseFragment extends BaseComposeFragment<games.my.cloud.feature_tariff.tv.TariffEffect> implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleScreenEvent(games.my.cloud.base.UiEvent event);

    /**
     * This compiles only because TariffEffect is assignable to UiEvent, so subclasses handle every
     * effect in handleScreenEvent.
     */
    @Override
    public void handleEvents(games.my.cloud.feature_tariff.tv.TariffEffect event) {
        handleScreenEvent(event);
    }

    /**
     * Built once by ensureContext and reused after that. It stays null until a host context has
     * been seen.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFromActivity;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked locking on the volatile field means concurrent first callers share a single
     * FragmentComponentManager.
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

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromActivity = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Before attach, super's context is null and contextFromActivity is still false, so this
     * returns null instead of wrapping nothing.
     */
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
        return ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Under androidx, super.onAttach(Context) can also run onAttach(Activity), and this flag
        // keeps injection to one run. The cast throws unless this instance is a
        // BuyTariffTVFragment.
        if (!injected) {
            injected = true;
            ((BuyTariffTVInjector)get()).injectBuyTariffTVFragment((BuyTariffTVFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // The condition holds on first attach, when there is no wrapper yet. On a later attach it
        // holds only if the existing wrapper resolves to this same activity.
        ErrorFactory.require(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            ((BuyTariffTVInjector)get()).injectBuyTariffTVFragment((BuyTariffTVFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get the fragment context wrapper as their context.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
