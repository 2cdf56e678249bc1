/*
 * Reads the ExternalSDK section of the service XML into a map from each child element's name to a
 * JSONObject of its trimmed attributes. The parser must sit on the ExternalSDK start tag on entry,
 * and it is left on that section's end tag.
 */
package mrgs.config;

import androidx.work.j_2;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ExternalSdkParser extends j_2 {
    public static HashMap parseExternalSdks(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException, JSONException {
        HashMap hashMap = new HashMap();
        xmlPullParser.require(2, null, "ExternalSDK");
        // Event codes are XmlPullParser constants: 3 END_TAG, 2 START_TAG, 1 END_DOCUMENT;
        // whitespace text between children is passed over because only start tags are handled.
        while (xmlPullParser.next() != 3 && !"ExternalSDK".equals(xmlPullParser.getName()) && xmlPullParser.getEventType() != 1) {
            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                String name2 = xmlPullParser.getName();
                JSONObject attributes = new JSONObject();
                xmlPullParser.require(2, null, name2);
                int attributeCount = xmlPullParser.getAttributeCount();
                for (int i = 0; i < attributeCount; i++) {
                    attributes.putOpt(xmlPullParser.getAttributeName(i).trim(), xmlPullParser.getAttributeValue(i).trim());
                }
                // Each child must be empty, or nextTag or the require below throws. For example,
                // <Foo key=" a "/> stores Foo → {"key":"a"}, and a repeated name replaces the
                // earlier entry.
                xmlPullParser.nextTag();
                xmlPullParser.require(3, null, name2);
                hashMap.put(name, attributes);
            }
        }
        xmlPullParser.require(3, null, "ExternalSDK");
        return hashMap;
    }
}
