package games.my.cloud.feature_library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import games.my.cloud.base.BaseFragment;
import games.my.cloud.base.UiEvent;

/**
 * Only a LibraryFragment may extend this, because both onAttach overloads cast this to that type
 * before injecting.
 */
public abstract class LibraryHiltFragment<T extends l3.a_2, S extends UiEvent> extends BaseFragment<T, S> implements cl.b_2 {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    /**
     * Volatile so that the unlocked null check in V0 never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Creates the manager at most once per instance, even when called from several threads; later
     * calls reuse it.
     */
    @Override
    public final Object V0() {
        if (componentManager == null) {
            synchronized(componentLock) {
                if(componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * The body runs once. contextWrapperReady is read from the base context at that moment and
     * never updated after.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            contextWrapperReady = xk.a_2.a(super.getContext());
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
        return zk.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(final Context context) {
        // For an activity host, super.onAttach(context) also runs onAttach(Activity), which may
        // already have injected. The injected flag keeps injection to a single time.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((LibraryFragmentInjector) V0()).injectLibraryFragment((LibraryFragment) this);
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        a.a_2.h(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((LibraryFragmentInjector) V0()).injectLibraryFragment((LibraryFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }
}
