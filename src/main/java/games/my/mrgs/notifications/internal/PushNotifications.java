/*
 * Turns incoming notification data into Android notifications. It reads one of two sources: the
 * string map of a remote push, whose "aps" and optional "params" values are JSON, or the extras of
 * a local Intent. Both fill the shared fields of BaseNotification: channel, title, message, icons,
 * sound, badge and visibility. buildNotification reads those fields into a
 * NotificationCompat.Builder and calls back into the subclass for the click PendingIntent and any
 * custom RemoteViews. shouldShow hands a MRGSPushNotification snapshot to a registered listener,
 * and createNotificationGroup and createNotificationChannel register the group and channel that
 * the fields name.
 */
package games.my.mrgs.notifications.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.text.m_2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.tornerio.core.AppInfo;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSNotificationChannel;
import games.my.mrgs.notifications.MRGSNotificationChannelGroup;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;
import games.my.mrgs.utils.MRGSJson;

import androidx.core.app.NotificationCompat;

import resources.ResourceResolver;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PushNotifications {

    /**
     * Zero is also what Resources.getIdentifier returns for an unknown name and the default used
     * for missing int extras here. One comparison against NONE therefore covers both an unresolved
     * resource and an absent extra.
     */
    public static final int NONE = 0;

    /**
     * Built from the string map of a remote push. All parsing happens in the constructor, and the
     * create methods only read the resulting fields.
     */
    public static final class MapNotification extends PushNotifications.BaseNotification {

        public static final String TAG = PushNotifications.MapNotification.class.getSimpleName() + ": ";

        /**
         * Raw JSON text of the "params" entry. It is kept as a string so the click intent can
         * forward it unchanged and createPushNotification can parse it again.
         */
        @Nullable
        public String payload = null;

        // Template.
        @Nullable
        public MRGSMap customNotification = null;

        /**
         * Expects "ref" to hold a decimal integer and "aps" a JSON object string; other keys are
         * optional. Example: aps {"alert":"Hi","badge":3} leaves the title as the app name and the
         * channel fields at their defaults, with badgeNumber 3 and sound null.
         */
        public MapNotification(@NonNull Context context, @NonNull Map<String, String> data) {
            super(context);

            lightsEnabled = true;

            Resources resources = context.getResources();

            // Icon names come from the notification center's configuration. Each name is looked up
            // as a drawable first and as a mipmap only when that lookup yields NONE.
            String iconName = MRGSNotificationCenter.getInstance().getPushIcon();
            smallIconRes = resources.getIdentifier(iconName, "drawable", context.getPackageName());
            if(smallIconRes == NONE)
                smallIconRes = resources.getIdentifier(iconName, "mipmap", context.getPackageName());

            String largeIconName = MRGSNotificationCenter.getInstance().getPushLargeIcon();
            largeIconRes = resources.getIdentifier(largeIconName, "drawable", context.getPackageName());
            if(largeIconRes == NONE)
                largeIconRes = resources.getIdentifier(largeIconName, "mipmap", context.getPackageName());

            // A missing or non-numeric ref makes Integer.parseInt throw, so construction fails.
            // The parsed value is both the MRGSPushNotification id and the request code of the
            // content PendingIntent.
            id = Integer.parseInt(data.get("ref"));

            MRGSMap aps = MRGSJson.mapWithString(data.get("aps"));

            Object objectTitle = aps.valueForKey("title");
            // Falls back to the app name when the title is absent, empty or not a string, for
            // example "title": 5.
            title = objectTitle instanceof String && !objectTitle.equals("") ? (String) objectTitle : AppInfo.getInstance().getAppName();

            Object objectAlert = aps.valueForKey("alert");
            // Any alert value is converted with toString; an absent alert leaves message null.
            message = objectAlert != null ? objectAlert.toString() : null;

            Object value;

            value = aps.valueForKey("channelid");
            // Each channel field takes the same default as BaseNotification when its key is
            // absent; any present value is stringified.
            channelId = value != null ? value.toString() : "MRGS_DEFAULT_CHANNEL";

            value = aps.valueForKey("channelname");
            channelName = value != null ? value.toString() : "Default";

            value = aps.valueForKey("channelgroupid");
            channelGroupId = value != null ? value.toString() : "MRGS_DEFAULT_CHANNEL_GROUP";

            value = aps.valueForKey("channelgroupname");
            channelGroupName = value != null ? value.toString() : "Default";

            Object objectBadge = aps.valueForKey("badge");
            // Only an Integer value is taken; anything else keeps the badge at 0, and
            // buildNotification then sets no number.
            if(objectBadge instanceof Integer)
                badgeNumber = (Integer) objectBadge;

            Object objectSound = aps.valueForKey("sound");
            sound = objectSound != null ? objectSound.toString() : null;

            // Payload.
            this.payload = data.get("params");

            // From data payload.
            if(payload == null)
                return;

            // The overrides below apply only when params is present and parses to a map. Otherwise
            // the values from aps and the notification center stand.
            MRGSMap params = MRGSJson.mapWithString(payload);
            if(params == null)
                return;

            Resources paramResources = context.getResources();

            // Overrides from params are looked up only as drawables. A name that doesn't resolve
            // sets the field to NONE rather than keeping the icon found earlier.
            Object objectIconSmall = params.valueForKey("icon");
            if(objectIconSmall instanceof String && !objectIconSmall.equals(""))
                smallIconRes = paramResources.getIdentifier((String) objectIconSmall, "drawable", context.getPackageName());

            Object objectIconLarge = params.valueForKey("largeIcon");
            if(objectIconLarge instanceof String && !objectIconLarge.equals(""))
                largeIconRes = paramResources.getIdentifier((String) objectIconLarge, "drawable", context.getPackageName());

            Object objectVibrate = params.valueForKey("vibrate");
            if(objectVibrate instanceof Boolean)
                vibrationEnabled = (Boolean) objectVibrate;

            Object objectVisibility = params.valueForKey("visibility");
            // Visibility keeps the -1000 "not set" value unless params gives an Integer.
            if(objectVisibility instanceof Integer)
                visibility = (Integer) objectVisibility;

            // Custom.
            customNotification = (MRGSMap) params.get("custom_notification");
        }

        /**
         * Builds the layout described by custom_notification: a layout name plus optional "images"
         * and "texts" maps keyed by view id names. Returns null when there is no context, no
         * template or an unresolved layout, and buildNotification then keeps the standard look.
         */
        @Nullable
        @Override
        public final RemoteViews createCustomView() {
            if (context == null) {
                return null;
            }
            if (customNotification == null) {
                return null;
            }

            // Gets resource by name.
            String layoutName = (String) customNotification.get("layout");
            int layoutResource = 0;
            if(!m_2.h(layoutName)) {
                Resources catalog = context.getResources();
                layoutResource = catalog.getIdentifier(layoutName, "layout", context.getPackageName());
            }
            if (layoutResource == 0) {
                return null;
            }

            // Inflates layout.
            RemoteViews rv = new RemoteViews(context.getPackageName(), layoutResource);

            // Image replacers.
            Object object = customNotification.get("images");
            // "images" maps view id names to drawable names. A pair is skipped when either name
            // fails to resolve, so one bad entry doesn't stop the rest.
            if(object != null) {

                MRGSMap imageMap = (MRGSMap) object;

                Set<Map.Entry<Object, Object>> entries = imageMap.entrySet();
                for(Map.Entry<Object, Object> entry : entries) {

                    // Gets source/target pair.
                    String targetName = (String) entry.getKey();
                    String sourceName = (String) entry.getValue();

                    int targetResource = 0;
                    if(!m_2.h(targetName)) {
                        Resources catalog = context.getResources();
                        targetResource = catalog.getIdentifier(targetName, "id", context.getPackageName());
                    }

                    int sourceResource = 0;
                    if(!m_2.h(sourceName)) {
                        Resources catalog = context.getResources();
                        sourceResource = catalog.getIdentifier(sourceName, "drawable", context.getPackageName());
                    }

                    if(targetResource == 0 || sourceResource == 0)
                        continue;

                    // Replaces drawable.
                    rv.setImageViewResource(targetResource, sourceResource);
                }
            }

            // Text replacers.
            object = customNotification.get("texts");
            // "texts" maps view id names to literal text, with $TITLE$ and $MESSAGE$ replaced by
            // this notification's title and message. Example: {"headline":"$TITLE$"} puts the
            // title into the view whose id is headline.
            if(object != null) {

                MRGSMap textMap = (MRGSMap) object;

                Set<Map.Entry<Object, Object>> entries = textMap.entrySet();
                for(Map.Entry<Object, Object> entry : entries) {

                    // Gets source/target pair.
                    String targetName = (String) entry.getKey();
                    String rawText = (String) entry.getValue();

                    int targetResource = 0;
                    if(!m_2.h(targetName)) {
                        Resources catalog = context.getResources();
                        targetResource = catalog.getIdentifier(targetName, "id", context.getPackageName());
                    }

                    if(targetResource == 0)
                        continue;

                    // Replaces text.
                    if(rawText.equals("$TITLE$"))
                        rv.setTextViewText(targetResource, title);
                    else if(rawText.equals("$MESSAGE$"))
                        rv.setTextViewText(targetResource, message);
                    else
                        rv.setTextViewText(targetResource, rawText);
                }
            }

            return rv;
        }

        @Nullable
        @Override
        public final PendingIntent createContentIntent() {
            // A click opens MRGSGNotificationClickHandlerActivity with the title, message and id,
            // plus the raw params text when there is some.
            Intent intent = new Intent(context, MRGSGNotificationClickHandlerActivity.class);
            intent.putExtra("MRGSNotificationTitle", title);
            intent.putExtra("MRGSNotificationMessage", message);
            intent.putExtra("MRGSNotificationId", id);

            if(payload != null) {
                intent.putExtra("MRGSNotificationDeveloperPayload", payload);
            }

            // If the handler activity is already on top it receives the intent instead of a new
            // instance starting, and activities above it are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code is the ref id. FLAG_UPDATE_CURRENT rewrites the extras of an
            // existing matching PendingIntent, so a later push with the same ref carries its own
            // title and payload.
            return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        @NonNull
        @Override
        public final MRGSPushNotification createPushNotification() {
            // Snapshot for listeners. Icon ids are turned back into resource names, and the date
            // is the moment of this call, not the push's arrival.
            MRGSPushNotification notification = MRGSPushNotification.create(message, id, new Date());

            notification.setTitle(title);
            notification.setIcon(ResourceResolver.getResourceName(smallIconRes, context));
            notification.setLargeIcon(ResourceResolver.getResourceName(largeIconRes, context));
            notification.setChannelId(channelId);
            notification.setChannelName(channelName);
            notification.setChannelGroupId(channelGroupId);
            notification.setChannelGroupName(channelGroupName);
            notification.setBadgeNumber(badgeNumber);
            notification.setSound(sound);
            notification.setVisibility(visibility);
            // The payload is parsed again on each call and left unset when there are no params.
            if(payload != null)
                notification.setDeveloperPayload(MRGSJson.mapWithString(payload));

            return notification;
        }
    }

    /**
     * Built from Intent extras, with lights and vibration off. Icons and the group counter accept
     * either a resource name under a "mrgs.notification." key or a numeric id under an
     * "MRGSNotification" key; when the name key is present, the numeric one is never read.
     */
    public static final class IntentNotification extends BaseNotification {

        public final Intent intent;

        /**
         * NONE in groupId or groupCounterId means no group and no counter view.
         */
        public int groupId = NONE;
        public int groupCounterId = NONE;

        public String groupTitle;
        public String groupMessage;

        public String developerPayload;
        public MRGSMap developerPayloadMap;

        public IntentNotification(@NonNull Context context, @NonNull Intent intent) {
            super(context);

            this.intent = intent;

            lightsEnabled = false;
            vibrationEnabled = false;

            // The id and group id default to NONE when their extras are absent.
            id = intent.getIntExtra("MRGSNotificationId", NONE);
            groupId = intent.getIntExtra("MRGSNotificationGroupId", NONE);

            title = intent.getStringExtra("MRGSNotificationTitle");
            message = intent.getStringExtra("MRGSNotificationMessage");

            // Channel extras replace the BaseNotification defaults only when present.
            String objectChannelId = intent.getStringExtra("MRGSLargeNotificationChannelId");
            if(objectChannelId != null)
                channelId = objectChannelId;

            String objectChannelName = intent.getStringExtra("MRGSLargeNotificationChannelName");
            if(objectChannelName != null)
                channelName = objectChannelName;

            String objectChannelGroupId = intent.getStringExtra("MRGSLargeNotificationChannelGroupId");
            if(objectChannelGroupId != null)
                channelGroupId = objectChannelGroupId;

            String objectChannelGroupName = intent.getStringExtra("MRGSLargeNotificationChannelGroupName");
            if(objectChannelGroupName != null)
                channelGroupName = objectChannelGroupName;

            // Defaults to -1000, the base value that buildNotification treats as "visibility not
            // set".
            visibility = intent.getIntExtra("MRGSLargeNotificationChannelVisibility", -1000);

            // Icons.
            if(intent.hasExtra("mrgs.notification.icon_small")) {

                // When this extra exists, the numeric MRGSNotificationIcon extra is ignored even
                // if no lookup happens below, so smallIconRes can remain NONE. Lookup order is
                // drawable, then mipmap.
                String smallIconName = intent.getStringExtra("mrgs.notification.icon_small");
                if(m_2.i(smallIconName)) {

                    Resources catalog = context.getResources();
                    smallIconRes = catalog.getIdentifier(smallIconName, "drawable", context.getPackageName());
                    if(smallIconRes == NONE)
                        smallIconRes = catalog.getIdentifier(smallIconName, "mipmap", context.getPackageName());
                }
            }
            else {
                // Numeric form: the extra is used directly as a drawable id.
                smallIconRes = intent.getIntExtra("MRGSNotificationIcon", NONE);
            }

            if(intent.hasExtra("mrgs.notification.icon_large")) {

                String largeIconName = intent.getStringExtra("mrgs.notification.icon_large");
                if(m_2.i(largeIconName)) {

                    Resources catalog = context.getResources();
                    largeIconRes = catalog.getIdentifier(largeIconName, "drawable", context.getPackageName());
                    if(largeIconRes == NONE)
                        largeIconRes = catalog.getIdentifier(largeIconName, "mipmap", context.getPackageName());
                }
            }
            else {
                largeIconRes = intent.getIntExtra("MRGSLargeNotificationIcon", NONE);
            }

            sound = intent.getStringExtra("MRGSNotificationSound");

            groupTitle = intent.getStringExtra("MRGSNotificationGroupTitle");
            groupMessage = intent.getStringExtra("MRGSNotificationGroupMessage");

            // Defaults to NONE, which is 0, so no badge number is set on the builder.
            badgeNumber = intent.getIntExtra("MRGSNotificationBadgeNumber", NONE);

            // Custom settings.
            if(intent.hasExtra("mrgs.notification.custom.group_counter_id")) {

                String groupCounterName = intent.getStringExtra("mrgs.notification.custom.group_counter_id");
                if(m_2.i(groupCounterName)) {

                    // The counter view is found by its view id name through
                    // ResourceResolver.getViewId; the numeric extra below supplies the id
                    // directly.
                    groupCounterId = ResourceResolver.getViewId(context, groupCounterName);
                }
            }
            else {
                groupCounterId = intent.getIntExtra("MRGSNotificationCustomGroupCounterId", NONE);
            }

            developerPayload = intent.getStringExtra("MRGSNotificationDeveloperPayload");
            MRGSMap map = developerPayload != null ? MRGSJson.mapWithString(developerPayload) : null;
            // The map is never null: an absent or unparsable payload gives an empty MRGSMap, so
            // createPushNotification always sets one.
            developerPayloadMap = map != null ? map : new MRGSMap();
        }

        @NonNull
        @Override
        public final PendingIntent createContentIntent() {
            // Carries the same data as the remote click intent, plus the group id and
            // MRGSNotificationIsLocal set to true.
            Intent intent = new Intent(context, MRGSGNotificationClickHandlerActivity.class);
            intent.putExtra("MRGSNotificationTitle", title);
            intent.putExtra("MRGSNotificationMessage", message);
            intent.putExtra("MRGSNotificationId", id);
            intent.putExtra("MRGSNotificationGroupId", groupId);
            intent.putExtra("MRGSNotificationIsLocal", true);

            // Attaches developer payload.
            if(developerPayload != null) {
                intent.putExtra("MRGSNotificationDeveloperPayload", developerPayload);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code is offset by 1000 so it differs from a PendingIntent using the bare
            // id as its code. Example: id 7 gives 1007, while a remote push with ref 7 uses 7.
            return PendingIntent.getActivity(context, id + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        @NonNull
        @Override
        public final MRGSPushNotification createPushNotification() {
            MRGSPushNotification notification = MRGSPushNotification.create(message, id, new Date());

            notification.setTitle(title);
            notification.setIcon(ResourceResolver.getResourceName(smallIconRes, context));
            notification.setLargeIcon(ResourceResolver.getResourceName(largeIconRes, context));
            notification.setChannelId(channelId);
            notification.setChannelName(channelName);
            notification.setChannelGroupId(channelGroupId);
            notification.setChannelGroupName(channelGroupName);
            notification.setBadgeNumber(badgeNumber);
            notification.setSound(sound);
            notification.setVisibility(visibility);
            notification.setDeveloperPayload(developerPayloadMap);

            return notification;
        }

        @Nullable
        @Override
        public final RemoteViews createCustomView() {

            // The named form is checked first, so the numeric form is used only when view_id is
            // absent. The layout is found by name, and an unresolved name yields null.
            if(intent.hasExtra("mrgs.notification.custom.view_id")) {

                String viewName = intent.getStringExtra("mrgs.notification.custom.view_id");
                if(m_2.h(viewName))
                    return null;

                int viewId = context.getResources().getIdentifier(viewName, "layout", context.getPackageName());
                if(viewId == NONE)
                    return null;

                // Inflates view.
                RemoteViews rv = new RemoteViews(context.getPackageName(), viewId);

                // Resolves settings.
                String dataImage = intent.getStringExtra("mrgs.notification.custom.image");
                // JSON mapping view id names to drawable names. An empty or unparsable map is
                // skipped, and so is any pair that fails to resolve.
                if(!m_2.h(dataImage)) {

                    MRGSMap map = MRGSJson.mapWithString(dataImage);
                    if(map != null && !map.isEmpty()) {

                        Set<Map.Entry<Object, Object>> entries = map.entrySet();
                        for(Map.Entry<Object, Object> pair : entries) {

                            int key = ResourceResolver.getViewId(context, (String) pair.getKey());
                            if(key == NONE)
                                continue;

                            int value = context.getResources().getIdentifier((String) pair.getValue(), "drawable", context.getPackageName());
                            if(value == NONE)
                                continue;

                            rv.setImageViewResource(key, value);
                        }
                    }
                }

                // JSON mapping view id names to string resource names. The text comes from
                // context.getString, so it follows the device locale.
                String dataText = intent.getStringExtra("mrgs.notification.custom.text");
                if(!m_2.h(dataText)) {

                    MRGSMap map = MRGSJson.mapWithString(dataText);
                    if(map != null && !map.isEmpty()) {

                        Set<Map.Entry<Object, Object>> entries = map.entrySet();
                        for(Map.Entry<Object, Object> pair : entries) {

                            int key = ResourceResolver.getViewId(context, (String) pair.getKey());
                            if(key == NONE)
                                continue;

                            int value = context.getResources().getIdentifier((String) pair.getValue(), "string", context.getPackageName());
                            if(value == NONE)
                                continue;

                            rv.setTextViewText(key, context.getString(value));
                        }
                    }
                }

                // JSON mapping view id names to literal text; only the view name is resolved.
                String data = intent.getStringExtra("mrgs.notification.custom.text_strings");
                if(!m_2.h(data)) {

                    MRGSMap map = MRGSJson.mapWithString(data);
                    if(map != null && !map.isEmpty()) {

                        Set<Map.Entry<Object, Object>> entries = map.entrySet();
                        for(Map.Entry<Object, Object> pair : entries) {

                            int key = ResourceResolver.getViewId(context, (String) pair.getKey());
                            if(key == NONE)
                                continue;

                            rv.setTextViewText(key, (String) pair.getValue());
                        }
                    }
                }

                // Applied after the maps, so the counter overrides any text they set on the same
                // view.
                applyGroupCounter(rv);
                return rv;
            }

            else if(intent.hasExtra("MRGSNotificationCustomViewId")) {

                // Numeric form: values are raw resource ids rather than names.
                int viewId = intent.getIntExtra("MRGSNotificationCustomViewId", NONE);
                if(viewId == NONE)
                    return null;

                // Inflates view.
                RemoteViews rv = new RemoteViews(context.getPackageName(), viewId);

                // Resolves settings.
                String dataImage = intent.getStringExtra("MRGSNotificationCustomImage");
                if(!TextUtils.isEmpty(dataImage)) {

                    MRGSMap map = MRGSJson.mapWithString(dataImage);
                    // Keys must be decimal view ids and values Integer drawable ids; otherwise
                    // parseInt or the cast throws.
                    for(Map.Entry<Object, Object> pair : map.entrySet())
                        rv.setImageViewResource(Integer.parseInt((String) pair.getKey()), (Integer) pair.getValue());
                }

                String dataText = intent.getStringExtra("MRGSNotificationCustomText");
                if(!TextUtils.isEmpty(dataText)) {

                    MRGSMap map = MRGSJson.mapWithString(dataText);
                    for(Map.Entry<Object, Object> pair : map.entrySet()) {

                        // Values are string resource ids, read through Resources.getString.
                        int resourceId = (Integer) pair.getValue();

                        String text = context.getResources().getString(resourceId);

                        rv.setTextViewText(Integer.parseInt((String) pair.getKey()), text);
                    }
                }

                String data = intent.getStringExtra("MRGSNotificationCustomTextStrings");
                if(!TextUtils.isEmpty(data)) {

                    MRGSMap map = MRGSJson.mapWithString(data);
                    for(Map.Entry<Object, Object> pair : map.entrySet())
                        rv.setTextViewText(Integer.parseInt((String) pair.getKey()), (String) pair.getValue());
                }

                applyGroupCounter(rv);
                return rv;
            }

            // No custom view extras were given, so the standard layout is used.
            return null;
        }

        @NonNull
        public final Notification buildGroupNotification() {

            // A custom group counter view shows the single notification instead of a summary.
            if(groupCounterId != NONE) {
                return buildNotification(title, message).build();
            }

            // The summary shows the group title and message. Passing the builder to the InboxStyle
            // constructor attaches that style, replacing the BigTextStyle that buildNotification
            // set.
            NotificationCompat.Builder builder = buildNotification(groupTitle, groupMessage);

            // Sets style.
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(builder);

            // Adds messages to style, the rest are counted as collapsed.
            List<String> messages = PushNotificationGrouping.getInstance(context).getMessages(groupId);
            // x counts every stored message, nulls included, and x++ <= 5 admits indices 0 to 5,
            // so at most six lines are added. Example: nine messages give six lines and collapsed
            // 3, shown as "+3 more"; six or fewer collapse nothing.
            int collapsed = 0;

            int x = 0;
            for(String message : messages) {

                if(x++ <= 5) {

                    if(message != null)
                        inboxStyle.addLine(message);
                }
                else {
                    ++collapsed;
                }
            }

            // Shows message about collapsed notifications.
            if(collapsed > 0) {

                String moreMessage = "+" + collapsed + " more";
                inboxStyle.setSummaryText(moreMessage);
            }

            // Build summary with style.
            Notification n = null;
            NotificationCompat.Builder compatBuilder = builder;
            if(compatBuilder != null) {
                n = compatBuilder.build();
            }

            // Summary is dismissed when clicked.
            n.flags |= Notification.FLAG_AUTO_CANCEL;

            // Returns configured notification.
            return n;
        }

        /**
         * Shows the number of stored messages in the counter view only when the group holds more
         * than one. Example: three messages show "3"; one message hides the view.
         */
        public final void applyGroupCounter(@NonNull RemoteViews rv) {

            // Counts messages.
            if(groupCounterId != NONE) {

                // Shows counter.
                List<String> messages = PushNotificationGrouping.getInstance(context).getMessages(groupId);
                if(messages.size() > 1) {

                    rv.setTextViewText(groupCounterId, String.valueOf(messages.size()));
                    rv.setViewVisibility(groupCounterId, View.VISIBLE);
                }

                // Hides counter.
                else {

                    rv.setViewVisibility(groupCounterId, View.GONE);
                }
            }
        }
    }

    /**
     * Shared state filled by a subclass constructor. buildNotification, shouldShow and the channel
     * methods read it, and the subclass supplies the intent, custom view and listener snapshot.
     */
    public static abstract class BaseNotification {

        @NonNull
        public final Context context;

        /**
         * Channel and group defaults apply when the source gives none, and they are the values the
         * subclasses fall back to.
         */
        @NonNull
        public String channelId = "MRGS_DEFAULT_CHANNEL";

        @NonNull
        public String channelName = "Default";

        @NonNull
        public String channelGroupId = "MRGS_DEFAULT_CHANNEL_GROUP";

        @NonNull
        public String channelGroupName = "Default";

        public int id;

        @Nullable
        public String title;

        @Nullable
        public String message;

        public int badgeNumber = 0;

        @Nullable
        public String sound = null;

        public boolean lightsEnabled = true;

        public boolean vibrationEnabled = true;

        /**
         * -1000 means "not set". Any other value is passed to setVisibility, and 1 (public) also
         * attaches a public version.
         */
        public int visibility = -1000;

        /**
         * NONE means no icon: the small icon is not set, and the large icon decodes to nothing.
         */
        public int smallIconRes = NONE;

        public int largeIconRes = NONE;

        public BaseNotification(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        public abstract MRGSPushNotification createPushNotification();

        @Nullable
        public abstract RemoteViews createCustomView();

        public abstract PendingIntent createContentIntent();

        /**
         * A registered listener decides, and receives a freshly built MRGSPushNotification.
         */
        public final boolean shouldShow(boolean unique) {

            // createPushNotification runs only when a listener is registered, and unique is passed
            // to it untouched.
            MRGSPushNotificationHandler.PushNotificationMarker handler = MRGSNotificationCenter.getInstance().getOnShouldShowListener();
            if(handler != null) {

                MRGSPushNotification notification = createPushNotification();

                return handler.shouldShowNotification(notification, unique);
            }

            // No handler, notification is shown only while the application is not active.
            return !MRGService.getInstance().isAppActive();
        }

        /**
         * Creates the channel group only when none with this id exists, so the name of an existing
         * group is left as it is.
         */
        public final void createNotificationGroup() {

            MRGSNotificationCenter nc = MRGSNotificationCenter.getInstance();

            if(!nc.isNotificationGroupExists(context, channelGroupId)) {

                MRGSNotificationChannelGroup group = new MRGSNotificationChannelGroup(channelGroupId, channelGroupName);
                nc.createNotificationChannelGroup(context, group);

                MRGSLog.d("k$b notification group created: " + channelGroupId);
            }

            else {

                MRGSLog.d("k$b notification group exists: " + channelGroupId);
            }
        }

        /**
         * Lights, vibration, sound and group are applied only when the channel is first created
         * here. An existing channel with this id keeps its current settings. The channel refers to
         * channelGroupId, which createNotificationGroup registers.
         */
        public final void createNotificationChannel() {

            MRGSNotificationCenter nc = MRGSNotificationCenter.getInstance();
            if(!nc.isNotificationChannelExists(context, channelId)) {

                MRGSNotificationChannel channel = new MRGSNotificationChannel(channelId, channelName);
                channel.setGroup(channelGroupId);
                channel.enableLights(lightsEnabled);
                channel.enableVibration(vibrationEnabled);
                if(!m_2.h(sound))
                    channel.setSound(sound);
                nc.createNotificationChannel(context, channel);

                MRGSLog.d("k$b notification channel created: " + channelId);
            }
            else {

                MRGSLog.d("k$b notification channel exists: " + channelId);
            }
        }

        @NonNull
        public final NotificationCompat.Builder buildNotification(String title, String message) {

            // Configure.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setTicker(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(createContentIntent());
            builder.setAutoCancel(true);

            // Configure style.
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            // Big-text style lets a long message expand beyond the single collapsed line.
            style.bigText(message);
            builder.setStyle(style);

            if(smallIconRes != NONE)
                builder.setSmallIcon(smallIconRes);

            // decodeResource returns null when the id doesn't decode, NONE included, and then no
            // large icon is set.
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconRes);
            if(largeIcon != null)
                builder.setLargeIcon(largeIcon);

            // Only a positive badge number is set.
            if(badgeNumber > 0)
                builder.setNumber(badgeNumber);

            // Default flags are collected here and applied in a single setDefaults call.
            int defaults = 0;
            if(vibrationEnabled) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }

            if(visibility != -1000)
                builder.setVisibility(visibility);

            if(sound == null || sound.equals("default"))
                defaults |= Notification.DEFAULT_SOUND;
            else
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound));

            builder.setDefaults(defaults);

            if((defaults & Notification.DEFAULT_LIGHTS) != 0) {
                builder.setDefaults(defaults); // raises FLAG_SHOW_LIGHTS with DEFAULT_LIGHTS
            }

            // Configure custom view.
            RemoteViews rv = createCustomView();
            // The same RemoteViews serves as both the collapsed and the expanded view.
            if(rv != null) {
                builder.setCustomContentView(rv);
                builder.setCustomBigContentView(rv);
            }

            // Public visibility uses the notification itself as its public version.
            if(visibility == 1) {
                // The public version is built from the builder's state at this point, so the
                // public copy shows everything set above.
                builder.setPublicVersion(builder.build());
            }

            return builder;
        }
    }
}
