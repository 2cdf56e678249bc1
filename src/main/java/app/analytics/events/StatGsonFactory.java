/*
 * Builds one shared gson object once, when the class is initialized, for the stat scheme types. A
 * builder is created, each of nine scheme types plus ValidatedString is passed to builder.b
 * together with a new serializer for that type, and the result of builder.a() is stored in the
 * public static field. Because the static block runs before any read of the field, callers see the
 * finished object.
 */
package app.analytics.events;

import com.vk.stat.scheme.MobileOfficialAppsCoreDeviceStat$NetworkInfo;
import com.vk.stat.scheme.SchemeStat$BaseOkResponse;
import com.vk.stat.scheme.SchemeStat$NetworkSignalInfo;
import com.vk.stat.scheme.SchemeStat$PrivacyItem$PrivacyType;
import com.vk.stat.scheme.SchemeStat$StoryGraffitiItem$Brush;
import com.vk.stat.scheme.SchemeStat$StoryStickerItem$Style;
import com.vk.stat.scheme.SchemeStat$TypeNetworkImagesItem;
import com.vk.stat.scheme.SchemeStat$TypeNetworkProtocol;
import com.vk.stat.scheme.SchemeStat$TypeVkConnectNavigationItem;

public final class StatGsonFactory {
    /**
     * Assigned exactly once in the static block below and final afterwards; callers share this
     * single instance.
     */
    public static final com.google.gson.i_2 gson;

    static {
        com.google.gson.j_2 builder = new com.google.gson.j_2();
        // Base enum adapters
        builder.b(new MobileOfficialAppsCoreDeviceStat$NetworkInfo.NetworkEffectiveType.Serializer(), MobileOfficialAppsCoreDeviceStat$NetworkInfo.NetworkEffectiveType.class);
        builder.b(new SchemeStat$StoryStickerItem$Style.Serializer(), SchemeStat$StoryStickerItem$Style.class);
        builder.b(new SchemeStat$PrivacyItem$PrivacyType.Serializer(), SchemeStat$PrivacyItem$PrivacyType.class);
        builder.b(new SchemeStat$TypeNetworkImagesItem.Protocol.Serializer(), SchemeStat$TypeNetworkImagesItem.Protocol.class);
        builder.b(new SchemeStat$NetworkSignalInfo.SignalStrength.Serializer(), SchemeStat$NetworkSignalInfo.SignalStrength.class);
        builder.b(new SchemeStat$TypeNetworkProtocol.Serializer(), SchemeStat$TypeNetworkProtocol.class);
        builder.b(new SchemeStat$TypeVkConnectNavigationItem.EventType.Serializer(), SchemeStat$TypeVkConnectNavigationItem.EventType.class);
        builder.b(new SchemeStat$BaseOkResponse.Serializer(), SchemeStat$BaseOkResponse.class);
        builder.b(new SchemeStat$StoryGraffitiItem$Brush.Serializer(), SchemeStat$StoryGraffitiItem$Brush.class);

        // ValidatedString is paired with Serializer2 rather than with a class named Serializer
        // like the nine scheme types above.
        builder.b(new ValidatedString.Serializer2(), ValidatedString.class);

        // The builder is finished only after all ten pairs have been passed to b, so every pairing
        // above goes into the stored object.
        gson = builder.a();
    }
}
