/*
 * Abstract type with no members that is not an Activity; it joins Hilt application-level entry
 * points with ApplicationInjector, so its subclass must supply injectApp.
 */
package games.my.cloud;

public abstract class BaseInjectedActivity implements
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.RetainedEntryPoints.Builder,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        ApplicationInjector {
}
