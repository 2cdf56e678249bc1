/*
 * Diagnostic status for MyGames login, filled by the authentication module: it counts as enabled
 * exactly when authParams is set, and clientIdValid is tri-state, with null meaning unknown.
 */
package games.my.mrgs.authentication.internal;

import games.my.mrgs.authentication.MRGSMyGamesAuthParams;

import diagnostics.StatusInfo;

public final class MyGamesAuthState extends StatusInfo {

    public MRGSMyGamesAuthParams authParams;
    public boolean initialized;
    public Boolean clientIdValid;

    @Override
    public String describeState() {
        String mygames = "{\n" +
                "\t\tisEnabled: " + (authParams != null) + "\n" +
                "\t\tisInitialized: " + initialized + "\n" +
                "\t\tisMyGamesClientIdValid: " + (clientIdValid == null ? "unknown" : clientIdValid) + "\n" +
                "\t}";

        return "MRGSAuthentication{" +
                "\n\tisEnabled: true" +
                "\n\tMRGSMyGames: " + mygames +
                "\n}";
    }

    @Override
    public String getValidationMessage() {
        // The null check must come first: the next test unboxes clientIdValid and would throw
        // NullPointerException on null.
        if(authParams != null && clientIdValid == null) {
            return "MRGSMyGames: Couldn't validate client id. Make sure you have a stable internet connection and try aging.\n";
        }
        if(authParams != null && !clientIdValid) {
            return "MyGames client id is incorrect. Please get valid one at mrgs.my.games in app setting view in integrations section.\n";
        }
        // An empty string means nothing to report, including when MyGames is disabled.
        return "";
    }

    @Override
    public String getParamsDump() {
        final StringBuilder sb = new StringBuilder();

        if(authParams != null) {
            sb.append(authParams.toString());
        }

        return sb.toString();
    }

    @Override
    public boolean isEnabled() {
        return authParams != null;
    }
}
