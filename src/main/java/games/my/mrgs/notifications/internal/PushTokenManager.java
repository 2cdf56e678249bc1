/*
 * Persists the push token in an encrypted file and reports it to the server together with the
 * device time zone, language and test-device flag.
 */
package games.my.mrgs.notifications.internal;

import app.tornerio.core.MrgsUtils;
import app.device.DeviceIds;
import registry.ComponentRegistry;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import storage.FileUtils;

public final class PushTokenManager {

    public static void saveToken(String token) {
        // The key bytes come from b_2.b(b_2.d), and token.dat is overwritten on each save.
        String key = com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.d);
        byte[] enc = MrgsUtils.encryptAesSafe(token.getBytes(), key.getBytes());

        String tokenPath1 = FileUtils.getStorageDirectory() + "token.dat";
        FileUtils.writeBytes(tokenPath1, enc);
    }

    public static void sendTokenToServer(final String token) {
        NotificationDiagnostics diagnostics = ComponentRegistry.get(NotificationDiagnostics.class);
        // The flag is set before the request is handed to MRGSTransferManager and regardless of
        // its outcome.
        diagnostics.isPushTokenSentToServer = true;

        MRGSMap data = new MRGSMap();
        // The request carries action=deviceToken in its GET part and the token data in its POST
        // part.
        data.put("GET", new MRGSMap("action", "deviceToken"));
        MRGSMap postParams = new MRGSMap();
        postParams.addObject("deviceToken", token);
        postParams.addObject("timeZone", MRGSDevice.getInstance().getTimeZone());
        postParams.addObject("testDevice", DeviceIds.isMrgsTestDevice());
        postParams.addObject("language", MRGSDevice.getInstance().getLanguage());
        data.put("POST", postParams);
        MRGSTransferManager.send(data);

        MRGSLog.d("[MRGSPushNotificationHandler] Token has been sent to MRGS server");
    }
}
