/*
 * Models one push or local notification as a mutable set of display settings (text, sound, icons,
 * badge, visibility, group, channel, custom layout resources and a developer payload) and converts
 * it to and from a JSON string through MRGSMap and MRGSJson. Instances come from the three static
 * create factories. The long and Date factories take their icons from the MRGSNotificationCenter
 * singleton. The JSON factory reads the same KEY_ constants that getJson writes. Setters then
 * change fields one at a time, and the name-based custom-view setters resolve Android resource
 * names to ids through a Context before storing them.
 */
package games.my.mrgs.notifications;

import android.content.Context;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.utils.MRGSJson;

import java.util.Date;

import resources.ResourceResolver;

public final class MRGSPushNotification {
    // android visibility level constants
    public static final int VISIBILITY_PUBLIC = 1;
    public static final int VISIBILITY_PRIVATE = 0;
    public static final int VISIBILITY_SECRET = -1;
    public static final int VISIBILITY_NO_OVERRIDE = -1000;

    /**
     * These keys are shared by getJson and create(String). Renaming one changes the stored JSON
     * format, so JSON written under the old name no longer fills the same field when parsed.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_ICON = "icon";

    public static final String KEY_LARGE_ICON = "largeIcon";
    public static final String KEY_BADGE_NUMBER = "badgeNumber";
    public static final String KEY_SOUND = "sound";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_VISIBILITY = "visibility";
    public static final String KEY_UNIX_TIME_STAMP = "unixTimeStamp";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_GROUP_MESSAGE = "groupMessage";
    public static final String KEY_CUSTOM_VIEW = "custom_view";
    public static final String KEY_CUSTOM_GROUP_COUNTER = "custom_group_counter";
    public static final String KEY_CUSTOM_TEXT = "custom_text";
    public static final String KEY_CUSTOM_IMAGE = "custom_image";
    public static final String KEY_CUSTOM_TEXT_STRINGS = "custom_text_strings";
    public static final String KEY_DEVELOPER_PAYLOAD = "developer_payload";
    public static final String KEY_GROUP_TITLE = "groupTitle";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_CHANNEL_NAME = "channel_name";
    public static final String KEY_CHANNEL_GROUP_ID = "channel_group_id";
    public static final String KEY_CHANNEL_GROUP_NAME = "channel_group_name";
    private String mMessage = null;
    private String mSound = null;
    private int mId = 0;
    private Date mDate = null;
    /**
     * Seconds since the epoch (unix time), as addLocalPush reads it. The factories keep this equal
     * to mDate.getTime(), but setDate and setUnixTimeStamp each change only their own field.
     */
    private long mUnixTimeStamp = 0;
    private int mBadgeNumber = 0;
    /**
     * Defaults to VISIBILITY_PRIVATE. create(String) keeps this default when the JSON has no
     * visibility key, but getJson always writes the current value.
     */
    private int mVisibility = VISIBILITY_PRIVATE;
    private String mIcon = null;
    private String mLargeIcon = null;
    /**
     * 0 when no group id was given; create(String) also sets 0 when groupId is absent from the
     * JSON.
     */
    private int mGroupId = 0;
    private String mGroupMessage = null;
    private String mGroupTitle = null;
    private String mTitle = null;
    /**
     * Stays null unless a setter or the JSON supplies it. Unlike the custom maps it has no empty
     * default, so callers of getDeveloperPayload must allow null.
     */
    private MRGSMap mDeveloperPayload = null;
    private String mChannelId = null;
    private String mChannelName = null;
    private String mChannelGroupId = null;
    private String mChannelGroupName = null;
    // Resource Id`s custom notifications
    private int mCustomViewId = 0;
    private int mCustomGroupCounterId = 0;
    /**
     * Maps a view id inside the custom layout to a string resource id; setCustomText and
     * setCustomViewText fill it.
     */
    private MRGSMap mCustomText = new MRGSMap();
    /**
     * Maps a view id to literal text rather than a resource id; setCustomTextString and
     * setCustomViewTextString fill it.
     */
    private MRGSMap mCustomTextStrings = new MRGSMap();
    /**
     * Maps an ImageView id to a drawable or mipmap resource id. All three custom maps start empty
     * rather than null, so the put-based setters need no null check. create(String) may replace
     * them with maps taken from the JSON.
     */
    private MRGSMap mCustomImage = new MRGSMap();

    /**
     * The long is a unix time in seconds, as addLocalPush reads it. For example, 90 means one and
     * a half minutes past the epoch.
     */
    public static MRGSPushNotification create(String message, int id, long unixTimeStamp) {
        // Converts seconds to milliseconds for the Date, and the Date factory divides by 1000
        // again. So 90 becomes a Date of 90000 ms and then a timestamp of 90 again.
        return create(message, id, new Date(unixTimeStamp * 1000));
    }

    /**
     * Sound becomes "default", the badge 0, and the icons come from the notification center's
     * current settings. date must not be null, since its time, in unix seconds, becomes the
     * timestamp (and the stored date, as create(String) makes it).
     */
    public static MRGSPushNotification create(String message, int id, Date date) {
        MRGSPushNotification notification = new MRGSPushNotification();
        notification.mMessage = message;
        notification.mId = id;
        // Both mDate and mUnixTimeStamp get the seconds value. For a date at 90000 ms, mDate
        // becomes new Date(90) and the timestamp becomes 90.
        notification.mDate = new Date(date.getTime() / 1000);
        notification.mSound = "default";
        notification.mBadgeNumber = 0;
        notification.mUnixTimeStamp = date.getTime() / 1000;
        // The icon names are copied when the notification is created, so later changes to the
        // center's icons do not reach this instance.
        notification.mIcon = MRGSNotificationCenter.getInstance().getPushIcon();
        notification.mLargeIcon = MRGSNotificationCenter.getInstance().getPushLargeIcon();
        return notification;
    }

    /**
     * Rebuilds a notification from JSON in the shape getJson writes. Message, id, sound,
     * unixTimeStamp, badgeNumber and icon are read with no containsKey check, so the input is
     * expected to carry all six. Id, badge and timestamp go through toString and a parse, so any
     * value whose text is an integer works, while non-numeric text throws NumberFormatException.
     * The other keys are optional and fall back to the field defaults.
     */
    public static MRGSPushNotification create(String json) {
        MRGSMap map = MRGSJson.mapWithString(json);
        MRGSPushNotification notification = new MRGSPushNotification();

        if (map.containsKey(KEY_TITLE)) {
            notification.mTitle = map.valueForKey(KEY_TITLE).toString();
        }
        notification.mMessage = map.valueForKey(KEY_MESSAGE).toString();
        notification.mId = Integer.parseInt(map.valueForKey(KEY_ID).toString());
        notification.mSound = map.valueForKey(KEY_SOUND).toString();
        notification.mUnixTimeStamp = Long.parseLong(map.valueForKey(KEY_UNIX_TIME_STAMP).toString());
        // Same convention as the other factories: the Date's millisecond value is the seconds
        // count, so a unixTimeStamp of 90 gives new Date(90).
        notification.mDate = new Date(notification.mUnixTimeStamp);
        notification.mBadgeNumber = Integer.parseInt(map.valueForKey(KEY_BADGE_NUMBER).toString());
        notification.mIcon = map.valueForKey(KEY_ICON).toString();

        if (map.containsKey(KEY_VISIBILITY)) {
            // A direct (int) cast from an object unboxes only an Integer, so a visibility parsed
            // as any other number type throws ClassCastException. The same holds for groupId,
            // custom_view and custom_group_counter below.
            notification.mVisibility = (int) map.valueForKey(KEY_VISIBILITY);
        }
        if (map.containsKey(KEY_LARGE_ICON)) {
            notification.mLargeIcon = map.valueForKey(KEY_LARGE_ICON).toString();
        } else {
            notification.mLargeIcon = null;
        }
        if (map.containsKey(KEY_GROUP_ID)) {
            notification.mGroupId = (int) map.valueForKey(KEY_GROUP_ID);
        } else {
            notification.mGroupId = 0;
        }
        if (map.containsKey(KEY_GROUP_MESSAGE)) {
            notification.mGroupMessage = map.valueForKey(KEY_GROUP_MESSAGE).toString();
        } else {
            notification.mGroupMessage = null;
        }
        if (map.containsKey(KEY_GROUP_TITLE)) {
            notification.mGroupTitle = map.valueForKey(KEY_GROUP_TITLE).toString();
        } else {
            notification.mGroupTitle = null;
        }
        if (map.containsKey(KEY_CUSTOM_VIEW)) {
            notification.mCustomViewId = (int) map.valueForKey(KEY_CUSTOM_VIEW);
        } else {
            notification.mCustomViewId = 0;
        }

        if (map.containsKey(KEY_CUSTOM_TEXT)) {
            // These casts take the nested maps as the JSON parser produced them, so the values
            // must already be MRGSMap instances. A missing key leaves the empty map from the field
            // initializer.
            notification.mCustomText = (MRGSMap) map.valueForKey(KEY_CUSTOM_TEXT);
        }
        if (map.containsKey(KEY_CUSTOM_IMAGE)) {
            notification.mCustomImage = (MRGSMap) map.valueForKey(KEY_CUSTOM_IMAGE);
        }
        if (map.containsKey(KEY_CUSTOM_TEXT_STRINGS)) {
            notification.mCustomTextStrings = (MRGSMap) map.valueForKey(KEY_CUSTOM_TEXT_STRINGS);
        }

        if (map.containsKey(KEY_DEVELOPER_PAYLOAD)) {
            // A missing payload leaves the field null; a present one is stored as the parsed map.
            notification.mDeveloperPayload = (MRGSMap) map.valueForKey(KEY_DEVELOPER_PAYLOAD);
        }
        if (map.containsKey(KEY_CHANNEL_ID)) {
            // The channel fields are cast to String, so a non-string JSON value such as a number
            // throws ClassCastException here. Message and title instead go through toString.
            notification.mChannelId = (String) map.valueForKey(KEY_CHANNEL_ID);
        }
        if (map.containsKey(KEY_CHANNEL_NAME)) {
            notification.mChannelName = (String) map.valueForKey(KEY_CHANNEL_NAME);
        }
        if (map.containsKey(KEY_CHANNEL_GROUP_ID)) {
            notification.mChannelGroupId = (String) map.valueForKey(KEY_CHANNEL_GROUP_ID);
        }
        if (map.containsKey(KEY_CHANNEL_GROUP_NAME)) {
            notification.mChannelGroupName = (String) map.valueForKey(KEY_CHANNEL_GROUP_NAME);
        }
        if (map.containsKey(KEY_CUSTOM_GROUP_COUNTER)) {
            notification.mCustomGroupCounterId = (int) map.valueForKey(KEY_CUSTOM_GROUP_COUNTER);
        }
        return notification;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getSound() {
        return mSound;
    }

    public void setSound(String sound) {
        mSound = sound;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long getUnixTimeStamp() {
        return mUnixTimeStamp;
    }

    public void setUnixTimeStamp(long unixTimeStamp) {
        mUnixTimeStamp = unixTimeStamp;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    public void setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getLargeIcon() {
        return mLargeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        mLargeIcon = largeIcon;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }

    public String getGroupMessage() {
        return mGroupMessage;
    }

    public void setGroupMessage(String groupMessage) {
        mGroupMessage = groupMessage;
    }

    public String getGroupTitle() {
        return mGroupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        mGroupTitle = groupTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public MRGSMap getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public void setDeveloperPayload(MRGSMap developerPayload) {
        mDeveloperPayload = developerPayload;
    }

    /**
     * Writes every field under the KEY_ constants that create(String) reads, including null fields
     * and the empty custom maps. How null values appear in the string is up to
     * MRGSJson.stringWithMap.
     */
    public String getJson() {
        MRGSMap map = new MRGSMap();
        map.addObject(KEY_MESSAGE, mMessage);
        map.addObject(KEY_SOUND, mSound);
        map.addObject(KEY_ID, mId);
        map.addObject(KEY_UNIX_TIME_STAMP, mUnixTimeStamp);
        map.addObject(KEY_BADGE_NUMBER, mBadgeNumber);
        map.addObject(KEY_VISIBILITY, mVisibility);
        map.addObject(KEY_ICON, mIcon);
        map.addObject(KEY_LARGE_ICON, mLargeIcon);
        map.addObject(KEY_GROUP_ID, mGroupId);
        map.addObject(KEY_GROUP_MESSAGE, mGroupMessage);
        map.addObject(KEY_GROUP_TITLE, mGroupTitle);
        map.addObject(KEY_TITLE, mTitle);
        map.addObject(KEY_CUSTOM_VIEW, mCustomViewId);
        map.addObject(KEY_CUSTOM_GROUP_COUNTER, mCustomGroupCounterId);
        map.addObject(KEY_CUSTOM_TEXT, mCustomText);
        map.addObject(KEY_CUSTOM_IMAGE, mCustomImage);
        map.addObject(KEY_CUSTOM_TEXT_STRINGS, mCustomTextStrings);
        map.addObject(KEY_DEVELOPER_PAYLOAD, mDeveloperPayload);
        map.addObject(KEY_CHANNEL_ID, mChannelId);
        map.addObject(KEY_CHANNEL_NAME, mChannelName);
        map.addObject(KEY_CHANNEL_GROUP_ID, mChannelGroupId);
        map.addObject(KEY_CHANNEL_GROUP_NAME, mChannelGroupName);
        return MRGSJson.stringWithMap(map);
    }

    public void setCustomGroupCounterId(int customGroupCounterId) {
        mCustomGroupCounterId = customGroupCounterId;
    }

    /**
     * Returns the internal map itself, as getCustomImage and getCustomTextStrings also do. Puts on
     * the result therefore change this notification and its next getJson output.
     */
    public MRGSMap getCustomText() {
        return mCustomText;
    }

    public MRGSMap getCustomImage() {
        return mCustomImage;
    }

    public MRGSMap getCustomTextStrings() {
        return mCustomTextStrings;
    }

    public int getCustomViewId() {
        return mCustomViewId;
    }

    public int getCustomGroupCounterId() {
        return mCustomGroupCounterId;
    }

    /**
     * Resolves the counter view's id by name through ResourceResolver and stores it. With a null
     * context, or when m_2.i rejects the name, the current id stays unchanged.
     */
    public void setCustomGroupCounterName(String counterName, Context context) {
        if (context != null && m_2.i(counterName)) {
            setCustomGroupCounterId(ResourceResolver.getViewId(context, counterName));
        }
    }

    public void setCustomViewResId(int resId) {
        mCustomViewId = resId;
    }

    public void setCustomViewByName(String resName, Context context) {
        if (context != null && m_2.i(resName)) {
            // getIdentifier returns 0 when the app package has no layout with this name. The check
            // below keeps the previous layout id in that case rather than storing 0.
            int id = context.getResources().getIdentifier(resName, "layout", context.getPackageName());
            if (id != 0) {
                setCustomViewResId(id);
            }
        }
    }

    /**
     * Set string resource identifier for a text view of the custom view.
     *
     * @param viewId - view id.
     * @param textId - string resource id.
     */
    public void setCustomText(int viewId, int textId) {
        // Takes ids that are already resolved; setCustomViewText reaches the same map from
        // resource names.
        mCustomText.put(viewId, textId);
    }

    /**
     * Set custom text from String resource for custom view.
     *
     * @param viewId     - view id name on your custom layout.
     * @param textResKey - String resource  key.
     * @param context    - Android context.
     */
    public void setCustomViewText(String viewId, String textResKey, Context context) {
        if (context != null && m_2.i(viewId) && m_2.i(textResKey)) {
            final int keyId = ResourceResolver.getViewId(context, viewId);
            // Unlike setCustomViewByName, there is no zero check here, so an unknown string name
            // stores 0 as the text id for that view.
            final int textId = context.getResources().getIdentifier(textResKey,
                    "string", context.getPackageName());
            mCustomText.put(keyId, textId);
        }
    }

    /**
     * Set custom text for counter in custom view
     *
     * @param viewId - counter id.
     * @param text   - Some text.
     */
    public void setCustomTextString(int viewId, String text) {
        // The text itself is stored, not a resource id, which is why it goes to mCustomTextStrings
        // and not mCustomText.
        mCustomTextStrings.put(viewId, text);
    }

    /**
     * Set custom text for counter in custom view.
     *
     * @param viewId  - view id name on custom view
     * @param text    - Some text.
     * @param context - Android context.
     */
    public void setCustomViewTextString(String viewId, String text, Context context) {
        if (context != null && m_2.i(viewId)) {
            final int intViewId = ResourceResolver.getViewId(context, viewId);
            // The text is stored even when null or empty; only the context and the view name are
            // checked.
            mCustomTextStrings.put(intViewId, text);
        }
    }

    /**
     * Set drawable resource identifier for an ImageView of the custom view.
     *
     * @param viewId     - id ImageView on your custom layout.
     * @param drawableId - drawable resource id.
     */
    public void setCustomImage(int viewId, int drawableId) {
        mCustomImage.put(viewId, drawableId);
    }

    /**
     * Set custom image from Resources for custom view ImageView resource
     * identifier.
     *
     * @param viewId       - id ImageView on your custom layout.
     * @param drawableName - drawable resource name.
     * @param context      - Android context.
     */
    public void setCustomViewImage(String viewId, String drawableName, Context context) {
        if (context != null && m_2.i(viewId) && m_2.i(drawableName)) {
            final int viewIntId = ResourceResolver.getViewId(context, viewId);
            int drawableId = context.getResources().getIdentifier(drawableName,
                    "drawable", context.getPackageName());
            // If no drawable has this name, the same name is looked up as a mipmap, so an icon
            // kept only under mipmap still resolves. If both lookups miss, 0 is stored for the
            // view.
            if (drawableId == 0) {
                drawableId = context.getResources().getIdentifier(drawableName,
                        "mipmap", context.getPackageName());
            }
            mCustomImage.put(viewIntId, drawableId);
        }
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public String getChannelGroupId() {
        return mChannelGroupId;
    }

    public void setChannelGroupId(String channelGroupId) {
        mChannelGroupId = channelGroupId;
    }

    public String getChannelGroupName() {
        return mChannelGroupName;
    }

    public void setChannelGroupName(String channelGroupName) {
        mChannelGroupName = channelGroupName;
    }
}
