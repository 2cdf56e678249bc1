package settings;

/**
 * Sign-in privacy switch of the bundled SDK: when set, user profile fields are not sent to the
 * backend. Nothing in this app sets it.
 */
public final class SocialSettings {
    public static volatile boolean hidePersonalData;

    private SocialSettings() {
    }
}
