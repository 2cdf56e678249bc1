/*
 * Declares the member-injection method that PromocodeTVHiltFragment calls on attach.
 */
package games.my.cloud.feature_settings.promocode.tv;

public interface PromocodeTVFragmentComponent {
    void injectPromocodeTVFragment(PromocodeTVFragment promocodeTVFragment);

}
