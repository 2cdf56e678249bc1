package session;

import auth.AuthDataSource;

import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;

/** The support widget's sign-in session: the widget config the auth request is built from. */
public final class AuthSession implements AuthDataSource {
    public final MRGSMyGamesSupportWidgetConfig config;

    public AuthSession(MRGSMyGamesSupportWidgetConfig config) {
        this.config = config;
    }
}
