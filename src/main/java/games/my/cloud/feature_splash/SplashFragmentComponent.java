/*
 * Declares the injection method SplashHiltFragment invokes on the splash fragment.
 */
package games.my.cloud.feature_splash;

public interface SplashFragmentComponent {
    void injectSplashFragment(SplashFragment splashFragment);

}
