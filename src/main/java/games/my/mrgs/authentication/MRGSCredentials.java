package games.my.mrgs.authentication;

/**
 * What a successful login hands back: the user, the token and the provider.
 */
public interface MRGSCredentials {
    String getUserId();

    MRGSUser getUser();

    MRGSAccessToken getAccessToken();

    String getSocialId();
}
