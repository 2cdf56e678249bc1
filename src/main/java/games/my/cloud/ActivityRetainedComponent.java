package games.my.cloud;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

import games.my.cloud.featureroot.RootActivity;

import viewmodel.hilt.ViewModelFactoryHelper;

/**
 * The activity component: injects RootActivity, hands its fragments their injector and its view
 * models their factory.
 */
public final class ActivityRetainedComponent extends BaseActivity implements app.fragment.FragmentContextFix.FlagValues {
    public final AppComponent appComponent;
    public final RetainedComponent retainedComponent;

    public ActivityRetainedComponent(AppComponent appComponent, RetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    /**
     * The fragments' Hilt bases ask the activity's component for the context-fix flag: the
     * application component's set.
     */
    @Override
    public java.util.Set<Boolean> getValues() {
        return appComponent.getDisableFragmentGetContextFix();
    }

    @Override
    public void inject(RootActivity target) {
        target.navigation = retainedComponent.navigation.get();
        target.authRepository = appComponent.authRepository.get();
        target.userRepository = appComponent.userRepository.get();
        target.intentRepository = appComponent.intentRepository.get();
        target.feedbackRepository = AppComponent.Companion.createFeedbackRepository(appComponent);
    }

    /**
     * The view models this component can build, by class name, and the builder of their
     * component.
     */
    @Override
    public ViewModelFactoryHelper.FactoryHolder getHolder() {
        ImmutableSet names = ImmutableSet.copyOf(
                new ViewModelFactoryModule(appComponent, retainedComponent).getProviders().keySet());
        return new ViewModelFactoryHelper.FactoryHolder(names, new ServiceFactory(appComponent, retainedComponent));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentInjector build() {
                return new FragmentInjector(retainedComponent, ActivityRetainedComponent.this);
            }
        };
    }
}
