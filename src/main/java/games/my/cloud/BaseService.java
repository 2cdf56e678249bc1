/*
 * Abstract type with no members that is not a Service; it groups Hilt activity-retained
 * interfaces, and a concrete subclass must implement all of them.
 */
package games.my.cloud;

public abstract class BaseService implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.RetainedEntryPoints.Lifecycle,
        dagger.hilt.internal.GeneratedComponent {
}
