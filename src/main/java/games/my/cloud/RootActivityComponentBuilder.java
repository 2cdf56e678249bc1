/*
 * Builder that Hilt calls to make an activity component; it carries the application and retained
 * components into it.
 */
package games.my.cloud;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component of one activity instance.
 */
public final class RootActivityComponentBuilder implements ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final RetainedComponent retainedComponent;
    public Activity activity;

    public RootActivityComponentBuilder(AppComponent appComponent, RetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public RootActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Every build returns a new component, but each wraps the same two components given to
        // this builder, so they share the retained navigator.
        return new ActivityRetainedComponent(appComponent, retainedComponent);
    }
}
