/*
 * Declares the member-injection entry point that PromocodeHiltFragment calls on attach.
 */
package games.my.cloud.feature_settings.promocode;

public interface PromocodeFragmentComponent {
    void inject(PromocodeFragment promocodeFragment);

}
