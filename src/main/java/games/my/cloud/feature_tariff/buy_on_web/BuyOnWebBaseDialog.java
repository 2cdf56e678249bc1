/*
 * Connects the buy-on-web Compose modal dialog to Hilt and routes its events. It creates the
 * component manager lazily, wraps the context and inflater around this dialog, and injects
 * BuyOnWebFragment once when the dialog attaches. Events of type S reach the subclass only after
 * being cast to BuyOnWebEvent. getContext() keeps returning the same wrapper once it has been
 * built.
 */
package games.my.cloud.feature_tariff.buy_on_web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.fragment.FragmentContextFix;
import games.my.cloud.base.BaseComposeModalDialog;
import games.my.cloud.base.UiEvent;
import core.provider.Provider;
import app.ui.util.ErrorFactory;
import viewmodel.hilt.ViewModelFactoryHelper;

public abstract class BuyOnWebBaseDialog<V, S extends games.my.cloud.base.UiEvent> extends BaseComposeModalDialog<S> implements Provider {

    /**
     * The screen's event handler; every event the base delivers goes here.
     */
    public abstract void handleEvent(games.my.cloud.feature_tariff.buy_on_web.BuyOnWebEvent event);

    @Override
    public void handleEvents(S event) {
        // The cast assumes S is BuyOnWebEvent or a subtype of it; any other UiEvent delivered here
        // throws ClassCastException.
        handleEvent((games.my.cloud.feature_tariff.buy_on_web.BuyOnWebEvent) event);
    }


    /**
     * Monitor for the lazy creation of componentManager; it is never replaced, so all threads
     * contend on one lock.
     */
    public final Object componentLock = new Object();
    /**
     * Volatile because get() reads it outside the lock as its fast path.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Created by the first initContextWrapper() call and then reused; both getContext() and the
     * activity check depend on it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextChecked;
    /**
     * Prevents a second injection when onAttach(Context) and onAttach(Activity) both run during
     * the same attach.
     */
    public boolean injected = false;

    @Override
    public final Object get() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // A second check inside the lock stops a thread that waited from creating another
                // manager after the first thread already set one.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The fix flag is read only together with wrapper creation, so it reflects the context
            // present at the first call.
            this.contextChecked = FragmentContextFix.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            // Without a host context and with the fix flag false, callers get null here, not a
            // wrapper.
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory through ViewModelFactoryHelper, so view models created without
        // an explicit factory use whatever that helper returns.
        return ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((BuyOnWebInjector) get()).injectBuyOnWebFragment((BuyOnWebFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the fresh inflater, so views inflated for this dialog resolve a context
        // tied to the dialog.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // The check passes when no wrapper exists yet or when the wrapper's activity is the one
        // now attaching; a retained dialog moved to another activity fails it.
        ErrorFactory.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((BuyOnWebInjector) get()).injectBuyOnWebFragment((BuyOnWebFragment) this);
        }
    }
}
