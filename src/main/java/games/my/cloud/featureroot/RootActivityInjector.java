/*
 * Contract the activity component fulfils so RootActivity can receive member injection.
 */
package games.my.cloud.featureroot;

public interface RootActivityInjector {
    void inject(RootActivity target);
}
