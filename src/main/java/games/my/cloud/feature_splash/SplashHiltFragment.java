/*
 * Provides Hilt wiring for SplashFragment while leaving the binding and event types generic for
 * subclasses. Unlike the other bases, it exposes its component through
 * GeneratedComponentManager.generatedComponent. It reads the context flag from Hilt's
 * FragmentGetContextFix and checks state with Hilt's Preconditions. The first attach builds the
 * wrapper and injects once; later attaches only verify that the activity is unchanged.
 */
package games.my.cloud.feature_splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;

/** Hilt base for {@link SplashFragment}: wraps its context and injects it on the first attach. */
public abstract class SplashHiltFragment<T extends androidx.viewbinding.ViewBinding, S extends UiEvent> extends BaseFragment<T, S> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextChecked;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Hilt's own flag here; when true, getContext keeps returning the wrapper after the
            // fragment loses its host context.
            this.contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewmodel.hilt.ViewModelFactoryHelper.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates one FragmentComponentManager with double-checked locking, then returns the
     * component it generates.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        if (!this.injected) {
            // Setting the flag first means the onAttach(Activity) path reached from
            // super.onAttach(context) does not inject a second time.
            this.injected = true;
            ((SplashFragmentComponent)this.generatedComponent()).injectSplashFragment((SplashFragment)this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The wrapper is passed to cloneInContext without a cast, unlike the other Hilt bases.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        // Hilt's Preconditions.checkState throws IllegalStateException with this message when
        // sameActivity is false, for example if a retained fragment is reattached to a new
        // activity.
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SplashFragmentComponent)this.generatedComponent()).injectSplashFragment((SplashFragment)this);
        }

    }
}
