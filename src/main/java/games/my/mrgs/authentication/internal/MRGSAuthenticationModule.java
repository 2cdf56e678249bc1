/*
 * Wires MyGames login into SDK startup and reacts to later config and session events. initialize
 * picks parameters, records them in the shared MyGamesAuthState, and installs a new MyGamesImpl as
 * the base of the MyGames wrapper. onConfigChanged reports the client id, onConfigUpdated forwards
 * the locale setting, and onSessionChanged updates whether the client id is valid; the two
 * listeners that read authParams do nothing until initialize has found parameters.
 */
package games.my.mrgs.authentication.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tornerio.ConfigHolder;
import app.tornerio.MRGSConfig;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl;
import games.my.mrgs.authentication.mygames.internal.MyGamesWrapper;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.Module;

import java.util.HashMap;

import registry.ComponentRegistry;
import diagnostics.ConfigEvent;
import diagnostics.ModuleListener;
import diagnostics.SessionEvent2;

import org.json.JSONObject;

final class MRGSAuthenticationModule implements Module, ConfigHolder.ConfigListener, ModuleListener {
    @Nullable
    public MRGSMyGamesAuthParams authParams;

    /**
     * Created once per module instance and passed to the MyGamesImpl that initialize builds.
     */
    public final String sessionId = com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.c);

    public MRGSAuthenticationModule() {}

    @NonNull
    @Override
    public String getName() {
        return MRGSModules.AUTHENTICATION.moduleName;
    }

    @NonNull
    @Override
    public String getVersion() {
        return "6.7.0:" + String.valueOf(11377);
    }

    @Override
    public boolean initialize(@NonNull MRGServiceImpl mrgsService, @NonNull MRGServiceParams params, @NonNull HashMap parameters, @NonNull HashMap configs) {
        final MyGamesAuthState status = ComponentRegistry.get(MyGamesAuthState.class);
        final int invalid = AuthConstants.UNSET_CODE;

        MRGSMyGamesAuthParams myGamesParams = null;
        // Parameters passed by the caller win; the "MyGames" config object is consulted only when
        // none were passed, and only if its "enable" flag is true. A missing "host" arrives as an
        // empty string from optString, not null.
        if (parameters.containsKey(MRGSMyGamesAuthParams.class)) {
            myGamesParams = (MRGSMyGamesAuthParams) parameters.get(MRGSMyGamesAuthParams.class);
        } else {
            final JSONObject myGamesConfig = (JSONObject) configs.get("MyGames");
            if (myGamesConfig != null && myGamesConfig.optBoolean("enable", false)) {
                myGamesParams = MRGSMyGamesAuthParams.init(myGamesConfig.optString("clientId"));
                myGamesParams.setHost(myGamesConfig.optString("host"));
                myGamesParams.setDevEnvironment(myGamesConfig.optBoolean("devEnvironmentEnabled", false));
            }
        }

        // Publishes the module's current params (null on a first run) before any new ones, so the
        // state matches the module even when no params were found.
        status.authParams = authParams;

        if( null != myGamesParams ) {
            authParams = myGamesParams;
            status.authParams = authParams;

            final MyGamesWrapper wrapper = (MyGamesWrapper) MRGSMyGames.getInstance();
            final MyGamesImpl mygames = new MyGamesImpl(params.getAppId(), sessionId, myGamesParams);
            // Carries the wrapper's brand-hiding flag over so replacing the base keeps that
            // setting.
            mygames.setHideBrandOccurrences(wrapper.shouldHideBrandOccurrences());
            wrapper.setBase(mygames);
        }

        return true;
    }

    @Override
    public void onConfigChanged(@NonNull ConfigEvent serviceEvent) {
        if (authParams != null) {
            final String clientId = authParams.getClientId();
            // Adds the current client id under "mygames_client_id" to the outgoing event params.
            serviceEvent.params.put("mygames_client_id", clientId);
        }
    }

    @Override
    public void onConfigUpdated(@NonNull MRGSConfig config) {
        final MyGamesWrapper wrapper = (MyGamesWrapper) MRGSMyGames.getInstance();
        wrapper.setLocalisationEnabled(config.shouldUseLocaleForMyGames);
    }

    @Override
    public void onSessionChanged(@NonNull SessionEvent2 sessionEvent) {
        if (authParams != null) {
            MyGamesAuthState state = ComponentRegistry.get(MyGamesAuthState.class);
            MRGSMap config = sessionEvent.config;

            Object isClientIdInvalidValue = config.get("invalid_mygames_client_id", null);
            if (isClientIdInvalidValue instanceof Boolean) {
                // The key names invalidity, so it is inverted: true means invalid and gives
                // clientIdValid false. For an Integer, 0 means valid and any other value invalid;
                // any other type leaves clientIdValid unchanged, where null means unknown.
                state.clientIdValid = ( ((Boolean) isClientIdInvalidValue) == false );
            } else if (isClientIdInvalidValue instanceof Integer) {
                state.clientIdValid = ( config.get("invalid_mygames_client_id", 0) == 0 );
            }
        }
    }
}
