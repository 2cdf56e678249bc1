/*
 * Builds retained components that all share the one application component it holds.
 */
package games.my.cloud;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the activity-retained component: one per activity that survives configuration changes.
 */
public final class SettingsComponent implements ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;

    public SettingsComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public SettingsComponent savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
    }

    @Override
    public RetainedComponent build() {
        // Each build makes a new RetainedComponent, and with it a new navigator and lifecycle;
        // nothing is cached here.
        return new RetainedComponent(appComponent);
    }
}
