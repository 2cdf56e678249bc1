/*
 * Declares the single hook that BaseApplication.onCreate calls to inject the ThisApp instance.
 */
package games.my.cloud;

public interface ApplicationInjector {
    void injectApp(ThisApp app);
}
