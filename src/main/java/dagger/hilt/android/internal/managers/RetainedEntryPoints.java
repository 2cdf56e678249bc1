package dagger.hilt.android.internal.managers;

/**
 * Hilt's retained-component entry points, which Hilt's activity managers look up on the
 * application's component, nest in a package-private class: these public views of them let the
 * app's components (games.my.cloud.BaseInjectedActivity, BaseService) implement them.
 */
public final class RetainedEntryPoints {
    private RetainedEntryPoints() {
    }

    public interface Builder extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
    }

    public interface Lifecycle extends ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
    }
}
