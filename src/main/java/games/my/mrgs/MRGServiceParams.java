/*
 * Holds the settings the SDK starts with: required app id, app secret and platform, plus mutable
 * settings. These cover debugging, test device, crash reports, push icons and deferred start,
 * notification tray clearing, billing substitution, UTM source and user anonymization. Instances
 * come from init, which validates the required values, from a JSONObject with snake_case keys, or
 * from copying another instance; toJson writes the same keys back. Every constructor first assigns
 * the same defaults, all false or null except clearNotificationTrayEnabled, which is true, and
 * then overwrites them.
 */
package games.my.mrgs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.text.StringUtils;
import androidx.compose.runtime.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class MRGServiceParams {
    @NonNull
    public final String appId;
    @NonNull
    public final String appSecret;
    @NonNull
    public final MRGSPlatform platform;
    public boolean debuggable;
    public boolean testDevice;
    public boolean crashReportEnabled;
    @Nullable
    public String pushIcon;
    @Nullable
    public String pushIconLarge;
    public boolean deferredPushStart;
    public boolean clearNotificationTrayEnabled;
    /**
     * Billing substitution value; two getter names and two setter names all read or write this one
     * field.
     */
    @Nullable
    public String substitutionBilling;
    public boolean userAnonymizationEnabled;
    @Nullable
    public String utmSource;

    @NonNull
    public static MRGServiceParams from(@NonNull final JSONObject json) throws JSONException {
        return new MRGServiceParams(json);
    }

    @NonNull
    public static MRGServiceParams init(@NonNull final String appId, @NonNull final String appSecret, @NonNull final MRGSPlatform platform) {
        Preconditions.checkNotEmpty(appId, "MRGS appId cannot be null or empty");
        Preconditions.checkNotEmpty(appSecret, "MRGS appSecret cannot be null or empty");
        if (platform == null) {
            throw new NullPointerException("MRGS platform cannot be null");
        }
        return new MRGServiceParams(appId, appSecret, platform);
    }

    /**
     * Takes the three required values as given, with no checks, after setting every optional field
     * to its default.
     */
    public MRGServiceParams(@NonNull final String appId, @NonNull final String appSecret, @NonNull final MRGSPlatform platform) {
        debuggable = false;
        testDevice = false;
        crashReportEnabled = false;
        pushIcon = null;
        pushIconLarge = null;
        deferredPushStart = false;
        clearNotificationTrayEnabled = true;
        substitutionBilling = null;
        utmSource = null;
        userAnonymizationEnabled = false;
        this.appId = appId;
        this.appSecret = appSecret;
        this.platform = platform;
    }

    public MRGServiceParams(@NonNull final JSONObject json) throws JSONException {
        this.debuggable = false;
        this.testDevice = false;
        this.crashReportEnabled = false;
        this.pushIcon = null;
        this.pushIconLarge = null;
        this.deferredPushStart = false;
        this.clearNotificationTrayEnabled = true;
        this.substitutionBilling = null;
        this.utmSource = null;
        this.userAnonymizationEnabled = false;
        // optString yields an empty string for a missing key, so a missing app_id reaches this
        // check and throws instead of leaving null.
        this.appId = json.optString("app_id");
        if (StringUtils.isEmpty(this.appId)) {
            throw new JSONException("App id cannot be null or empty.");
        }
        this.appSecret = json.optString("app_secret");
        if (StringUtils.isEmpty(this.appSecret)) {
            throw new JSONException("App secret cannot be null or empty.");
        }
        // An IllegalArgumentException from MRGSPlatform.from becomes a JSONException naming the
        // raw platform text, so callers only need to handle JSONException.
        try {
            this.platform = MRGSPlatform.from(json.optString("platform"));
        } catch (IllegalArgumentException exception) {
            throw new JSONException("Invalid MRGS platform: " + json.optString("platform"));
        }
        // Absent flags take the same defaults the fields start with, including true for
        // clear_notification_tray_enabled.
        this.debuggable = json.optBoolean("is_debuggable", false);
        this.testDevice = json.optBoolean("is_test_device", false);
        this.crashReportEnabled = json.optBoolean("is_crash_report_enabled", false);
        // Missing string keys give empty strings, not null, so after JSON parsing these fields are
        // non-null and toString prints them even when empty.
        this.pushIcon = json.optString("push_icon");
        this.pushIconLarge = json.optString("push_icon_large");
        this.deferredPushStart = json.optBoolean("deferred_push_start", false);
        this.clearNotificationTrayEnabled = json.optBoolean("clear_notification_tray_enabled", true);
        this.substitutionBilling = json.optString("substitution_billing");
        this.utmSource = json.optString("utm_source");
        this.userAnonymizationEnabled = json.optBoolean("user_anonymization", false);
    }

    /**
     * Copies every field from origin; the defaults assigned first are all overwritten, and the
     * String fields share origin's immutable instances.
     */
    public MRGServiceParams(@NonNull final MRGServiceParams origin) {
        this.debuggable = false;
        this.testDevice = false;
        this.crashReportEnabled = false;
        this.pushIcon = null;
        this.pushIconLarge = null;
        this.deferredPushStart = false;
        this.clearNotificationTrayEnabled = true;
        this.substitutionBilling = null;
        this.utmSource = null;
        this.userAnonymizationEnabled = false;
        this.appId = origin.appId;
        this.appSecret = origin.appSecret;
        this.platform = origin.platform;
        this.debuggable = origin.debuggable;
        this.testDevice = origin.testDevice;
        this.crashReportEnabled = origin.crashReportEnabled;
        this.pushIcon = origin.pushIcon;
        this.pushIconLarge = origin.pushIconLarge;
        this.deferredPushStart = origin.deferredPushStart;
        this.clearNotificationTrayEnabled = origin.clearNotificationTrayEnabled;
        this.substitutionBilling = origin.substitutionBilling;
        this.utmSource = origin.utmSource;
        this.userAnonymizationEnabled = origin.userAnonymizationEnabled;
    }

    @NonNull
    public MRGServiceParams copy() {
        return new MRGServiceParams(this);
    }


    @NonNull
    public String getAppId() {
        return this.appId;
    }

    @NonNull
    public String getAppSecret() {
        return this.appSecret;
    }

    /**
     * Returns the same field as getSubstitutionBilling.
     */
    @Nullable
    public String getBillingSubstitution() {
        return this.substitutionBilling;
    }

    @NonNull
    public MRGSPlatform getPlatform() {
        return this.platform;
    }

    @Nullable
    public String getPushIcon() {
        return this.pushIcon;
    }

    @Nullable
    public String getPushIconLarge() {
        return this.pushIconLarge;
    }

    @Nullable
    public String getSubstitutionBilling() {
        return this.substitutionBilling;
    }

    @Nullable
    public String getUtmSource() {
        return this.utmSource;
    }

    public boolean isClearNotificationTrayEnabled() {
        return this.clearNotificationTrayEnabled;
    }

    public boolean isCrashReportEnabled() {
        return this.crashReportEnabled;
    }

    public boolean isDebuggable() {
        return this.debuggable;
    }

    public boolean isDeferredPushStart() {
        return this.deferredPushStart;
    }

    public boolean isTestDevice() {
        return this.testDevice;
    }

    public boolean isUserAnonymizationEnabled() {
        return this.userAnonymizationEnabled;
    }


    /**
     * Same effect as setSubstitutionBilling.
     */
    public void setBillingSubstitution(@Nullable final String billing) {
        this.substitutionBilling = billing;
    }

    public void setClearNotificationTrayEnabled(boolean enabled) {
        this.clearNotificationTrayEnabled = enabled;
    }

    public void setCrashReportEnabled(boolean enabled) {
        this.crashReportEnabled = enabled;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public void setDeferredPushStart(boolean deferred) {
        this.deferredPushStart = deferred;
    }

    public void setPushIcon(@Nullable String pushIcon) {
        this.pushIcon = pushIcon;
    }

    public void setPushIconLarge(@Nullable String pushIcon) {
        this.pushIconLarge = pushIcon;
    }

    public void setSubstitutionBilling(@Nullable final String billing) {
        this.substitutionBilling = billing;
    }

    public void setTestDevice(boolean testDevice) {
        this.testDevice = testDevice;
    }

    public void setUserAnonymizationEnabled(boolean enabled) {
        this.userAnonymizationEnabled = enabled;
    }

    public void setUtmSource(@Nullable final String utmSource) {
        this.utmSource = utmSource;
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        // putOpt skips null values, so unset optional strings are left out, and reading the result
        // back gives empty strings for them instead of null; the platform is written as its
        // platformName.
        final JSONObject json = new JSONObject();
        json.putOpt("app_id", this.appId);
        json.putOpt("app_secret", this.appSecret);
        json.putOpt("platform", this.platform.platformName);
        json.putOpt("is_debuggable", this.debuggable);
        json.putOpt("is_test_device", this.testDevice);
        json.putOpt("is_crash_report_enabled", this.crashReportEnabled);
        json.putOpt("push_icon", this.pushIcon);
        json.putOpt("push_icon_large", this.pushIconLarge);
        json.putOpt("deferred_push_start", this.deferredPushStart);
        json.putOpt("clear_notification_tray_enabled", this.clearNotificationTrayEnabled);
        json.putOpt("substitution_billing", this.substitutionBilling);
        json.putOpt("utm_source", this.utmSource);
        json.putOpt("user_anonymization", this.userAnonymizationEnabled);
        return json;
    }

    @NonNull
    @Override
    public String toString() {
        // appSecret goes through StringUtils.mask before it is printed, and the optional strings
        // appear only when non-null.
        final StringBuilder sb = new StringBuilder();
        sb.append("MRGServiceParams{appId='").append(this.appId).append('\'').append(", appSecret='").append(StringUtils.mask(this.appSecret)).append('\'').append(", platform=").append(this.platform).append(", isDebuggable=").append(this.debuggable).append(", isTestDevice=").append(this.testDevice).append(", isCrashReportEnabled=").append(this.crashReportEnabled);
        if (this.pushIcon != null) {
            sb.append(", pushIcon='").append(this.pushIcon).append('\'');
        }
        if (this.pushIconLarge != null) {
            sb.append(", pushIconLarge='").append(this.pushIconLarge).append('\'');
        }
        if (this.utmSource != null) {
            sb.append(", utmSource='").append(this.utmSource).append('\'');
        }
        if (this.substitutionBilling != null) {
            sb.append(", substitutionBilling='").append(this.substitutionBilling).append('\'');
        }
        sb.append(", isClearNotificationTrayEnabled=").append(this.clearNotificationTrayEnabled).append(", isUserAnonymizationEnabled=").append(this.userAnonymizationEnabled).append('}');
        return sb.toString();
    }
}
