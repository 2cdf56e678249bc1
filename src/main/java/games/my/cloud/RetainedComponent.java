/*
 * Activity-retained Hilt component. It owns one lazily made FeatureNavigator and the retained
 * lifecycle, and passes itself to each activity component builder, so every activity component
 * made from it reads the same navigator.
 */
package games.my.cloud;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import games.my.cloud.base.VmNavigation;
import games.my.cloud.featureroot.FeatureNavigator;

import javax.inject.Provider;

/**
 * The activity-retained component: holds the one navigator that the activity, its fragments and
 * its view models share. The same provider stands under both names its users read.
 */
public final class RetainedComponent extends BaseService {
    public final AppComponent appComponent;
    public final Provider<VmNavigation> navigation;
    public final Provider<VmNavigation> provider;
    public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public RetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // DoubleCheck makes a thread-safe single instance: the first get builds the navigator with
        // the application context, and later gets return that same one.
        this.navigation = DoubleCheck.provider(
                (Provider<VmNavigation>) () -> new FeatureNavigator(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule)));
        // The same provider object, so both fields hand out the same navigator.
        this.provider = navigation;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new RootActivityComponentBuilder(appComponent, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }
}
