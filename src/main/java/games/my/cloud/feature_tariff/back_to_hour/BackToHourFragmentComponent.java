/*
 * Declares the injection method BackToHourHiltDialog calls when it attaches.
 */
package games.my.cloud.feature_tariff.back_to_hour;

public interface BackToHourFragmentComponent {
    void injectBackToHourFragment(BackToHourFragment backToHourFragment);

}
