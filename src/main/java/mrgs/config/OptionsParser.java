/*
 * Reads the Options section of the service XML into an MRGServiceParams built with the app id and
 * secret given at construction. Each child element's trimmed text is gathered into a map by
 * element name. Known keys are then removed one by one and passed to setters, so whatever remains
 * is reported as unknown. The parser must be on the Options start tag on entry and ends on its end
 * tag.
 */
package mrgs.config;

import androidx.compose.foundation.text.m_2;
import androidx.compose.foundation.u_2;
import androidx.work.j_2;

import registry.ComponentRegistry;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGServiceParams;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class OptionsParser extends j_2 {
    public final String appId;
    public final String secret;

    public OptionsParser(String str, String str2) {
        this.appId = str;
        this.secret = str2;
    }

    public final MRGServiceParams parseOptions(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        HashMap hashMap = new HashMap();
        xmlPullParser.require(2, null, "Options");
        while (xmlPullParser.next() != 3 && !"Options".equals(xmlPullParser.getName()) && xmlPullParser.getEventType() != 1) {
            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                xmlPullParser.require(2, null, name);
                String str = "";
                // 4 is TEXT. An element with content reads its text and moves on to its end tag.
                // An empty element goes straight to END_TAG and keeps the empty string. A nested
                // element fails the require below.
                if (xmlPullParser.next() == 4) {
                    str = xmlPullParser.getText();
                    xmlPullParser.nextTag();
                }
                xmlPullParser.require(3, null, name);
                // A repeated element name overwrites the earlier value.
                hashMap.put(name, str.trim());
            }
        }
        xmlPullParser.require(3, null, "Options");
        String platformName = (String) hashMap.remove("platform");
        MRGSPlatform platform = null;
        // A platform is required. If the name is absent, is rejected by m_2.i, or equals no
        // MRGSPlatform platformName (ignoring case), platform stays null and the method throws
        // below.
        if (m_2.i(platformName)) {
            for (MRGSPlatform candidate : MRGSPlatform.values()) {
                if (candidate.platformName.equalsIgnoreCase(platformName)) {
                    platform = candidate;
                    break;
                }
            }
        }
        if (platform != null) {
            MRGServiceParams init = MRGServiceParams.init(this.appId, this.secret, platform);
            init.setDebuggable(j_2.m(hashMap.remove("debug"), false));
            init.setTestDevice(j_2.m(hashMap.remove("testDevice"), false));
            init.setCrashReportEnabled(j_2.m(hashMap.remove("crashReports"), false));
            init.setPushIcon((String) hashMap.remove("pushIcon"));
            init.setPushIconLarge((String) hashMap.remove("pushLargeIcon"));
            init.setDeferredPushStart(j_2.m(hashMap.remove("deferredPushStart"), false));
            // Unlike the other flags, this one passes true as the second argument to j_2.m.
            init.setClearNotificationTrayEnabled(j_2.m(hashMap.remove("clearNotificationTray"), true));
            init.setBillingSubstitution((String) hashMap.remove("billingSubstitution"));
            init.setUserAnonymizationEnabled(j_2.m(hashMap.remove("userAnonymization"), false));
            init.setUtmSource((String) hashMap.remove("utmSource"));
            // Leftover keys don't fail the parse. For example, <foo>1</foo> is reported as unknown
            // "Options" params: {foo=1} and logged as a warning, and the params are still
            // returned.
            if (!hashMap.isEmpty()) {
                String str2 = "unknown \"Options\" params: " + hashMap.toString();
                ComponentRegistry.getInstance().report("MRGService.xml", str2);
                MRGSLog.warning("MRGService.xml " + str2);
            }
            return init;
        }
        throw new IllegalArgumentException(u_2.b("Couldn't read \"platform\": ", platformName, " from \"Options\" section of MRGService.xml config"));
    }
}
