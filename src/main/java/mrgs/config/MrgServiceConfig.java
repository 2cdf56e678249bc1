/*
 * Loads service settings from an XML stream into params and externalSdks, and persists params in
 * shared preferences as JSON encrypted with MrgsUtils and Base64-encoded. parseConfig expects a
 * root MRGService element whose first child is the Options section and whose next child is the
 * ExternalSDK section; OptionsParser and ExternalSdkParser each consume one of these. saveParams
 * writes whatever params holds. loadParams reads it back into a new MRGServiceParams without
 * touching the singleton.
 */
package mrgs.config;

import android.content.Context;
import android.util.Base64;

import androidx.compose.foundation.text.m_2;

import registry.ComponentRegistry;

import app.tornerio.core.MrgsUtils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGServiceParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MrgServiceConfig {
    public static final MrgServiceConfig INSTANCE = new MrgServiceConfig();
    /**
     * Both fields refer to the same object.
     */
    public static final MrgServiceConfig instance = INSTANCE;
    public static final String TAG = MrgServiceConfig.class.getSimpleName();
    public final HashMap cache = new HashMap();
    public HashMap externalSdks = new HashMap();
    public MRGServiceParams params;

    public static MRGServiceParams loadParams(Context context) {
        String string = context.getSharedPreferences("MRGService", 0).getString("service_params", null);
        if (m_2.h(string)) {
            return null;
        }
        // The key comes from b_2.b applied to b_2.c, the same derivation saveParams uses; the two
        // must match for stored values to decrypt.
        byte[] decrypted = MrgsUtils.decryptAesSafe(Base64.decode(string, 0),
                com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.c).getBytes(), true);
        try {
            return MRGServiceParams.from(new JSONObject(new String(decrypted)));
        } catch (JSONException e) {
            MRGSLog.d("MRGService#readLatestOptions: " + e);
            return null;
        }
    }

    public final boolean parseConfig(InputStream inputStream, String appId, String secret) throws XmlPullParserException, IOException {
        XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
        newInstance.setNamespaceAware(true);
        XmlPullParser newPullParser = newInstance.newPullParser();
        newPullParser.setInput(new InputStreamReader(inputStream));
        // Setup above sits outside the try, so its exceptions reach the caller. Any failure from
        // here on is logged, reported and turned into false, including a missing platform from
        // OptionsParser. The stream is closed in every case.
        try {
            newPullParser.nextTag();
            newPullParser.require(2, null, "MRGService");
            newPullParser.nextTag();
            MRGServiceParams parseOptions = new OptionsParser(appId, secret).parseOptions(newPullParser);
            // params is set before the ExternalSDK section is read. A failure there therefore
            // returns false while params already holds the new values and externalSdks keeps its
            // previous map.
            this.params = parseOptions;
            newPullParser.nextTag();
            this.externalSdks = ExternalSdkParser.parseExternalSdks(newPullParser);
        } catch (Exception e) {
            MRGSLog.error(e);
            ComponentRegistry.getInstance().report("MRGService.xml", e.getLocalizedMessage());
            return false;
        } finally {
            inputStream.close();
        }
        return true;
    }

    public final void saveParams(Context context) {
        MRGServiceParams current = this.params;
        if (current != null) {
            try {
                String str = com.google.gson.internal.b_2.c;
                String key = com.google.gson.internal.b_2.b(str);
                byte[] encryptAesSafe = MrgsUtils.encryptAesSafe(current.toJson().toString().getBytes(), key.getBytes());
                // apply writes in the background; the preference file name and key match those
                // read in loadParams.
                context.getSharedPreferences("MRGService", 0).edit().putString("service_params", Base64.encodeToString(encryptAesSafe, 0)).apply();
            } catch (JSONException e) {
                MRGSLog.d("MRGService#saveSettings: " + e);
            }
        }
    }
}
