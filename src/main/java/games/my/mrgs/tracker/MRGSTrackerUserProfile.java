/*
 * Holds a user profile as one key-to-value map under fixed key names: ten float slots, ten int
 * slots, twenty string slots, an update time and a user id. The map is filled either from a JSON
 * string at construction or through the setters. Typed getters read it back through TrackerUtils
 * and return null on a type mismatch. toJson serializes the map, and toString reuses toJson.
 */
package games.my.mrgs.tracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Набор параметров профиля пользователя для трекера.
 */
@Deprecated
public class MRGSTrackerUserProfile {

    /**
     * These names are the exact JSON field names that toJson writes and that the JSON constructor
     * matches. Renaming one changes the output, and profiles serialized earlier then keep the
     * value under a key that no getter reads.
     */
    private static final String PARAM_PROFILE_FLOAT_1 = "profileFloat_1";
    private static final String PARAM_PROFILE_FLOAT_10 = "profileFloat_10";
    private static final String PARAM_PROFILE_FLOAT_2 = "profileFloat_2";
    private static final String PARAM_PROFILE_FLOAT_3 = "profileFloat_3";
    private static final String PARAM_PROFILE_FLOAT_4 = "profileFloat_4";
    private static final String PARAM_PROFILE_FLOAT_5 = "profileFloat_5";
    private static final String PARAM_PROFILE_FLOAT_6 = "profileFloat_6";
    private static final String PARAM_PROFILE_FLOAT_7 = "profileFloat_7";
    private static final String PARAM_PROFILE_FLOAT_8 = "profileFloat_8";
    private static final String PARAM_PROFILE_FLOAT_9 = "profileFloat_9";
    private static final String PARAM_PROFILE_INT_1 = "profileInt_1";
    private static final String PARAM_PROFILE_INT_10 = "profileInt_10";
    private static final String PARAM_PROFILE_INT_2 = "profileInt_2";
    private static final String PARAM_PROFILE_INT_3 = "profileInt_3";
    private static final String PARAM_PROFILE_INT_4 = "profileInt_4";
    private static final String PARAM_PROFILE_INT_5 = "profileInt_5";
    private static final String PARAM_PROFILE_INT_6 = "profileInt_6";
    private static final String PARAM_PROFILE_INT_7 = "profileInt_7";
    private static final String PARAM_PROFILE_INT_8 = "profileInt_8";
    private static final String PARAM_PROFILE_INT_9 = "profileInt_9";
    private static final String PARAM_PROFILE_STRING_1 = "profileString_1";
    private static final String PARAM_PROFILE_STRING_10 = "profileString_10";
    private static final String PARAM_PROFILE_STRING_11 = "profileString_11";
    private static final String PARAM_PROFILE_STRING_12 = "profileString_12";
    private static final String PARAM_PROFILE_STRING_13 = "profileString_13";
    private static final String PARAM_PROFILE_STRING_14 = "profileString_14";
    private static final String PARAM_PROFILE_STRING_15 = "profileString_15";
    private static final String PARAM_PROFILE_STRING_16 = "profileString_16";
    private static final String PARAM_PROFILE_STRING_17 = "profileString_17";
    private static final String PARAM_PROFILE_STRING_18 = "profileString_18";
    private static final String PARAM_PROFILE_STRING_19 = "profileString_19";
    private static final String PARAM_PROFILE_STRING_2 = "profileString_2";
    private static final String PARAM_PROFILE_STRING_20 = "profileString_20";
    private static final String PARAM_PROFILE_STRING_3 = "profileString_3";
    private static final String PARAM_PROFILE_STRING_4 = "profileString_4";
    private static final String PARAM_PROFILE_STRING_5 = "profileString_5";
    private static final String PARAM_PROFILE_STRING_6 = "profileString_6";
    private static final String PARAM_PROFILE_STRING_7 = "profileString_7";
    private static final String PARAM_PROFILE_STRING_8 = "profileString_8";
    private static final String PARAM_PROFILE_STRING_9 = "profileString_9";
    /**
     * Update time and user id are write-only here: no getter reads them, but toJson writes them
     * like the slot values.
     */
    private static final String PARAM_PROFILE_UPDATE_TIME = "updateTime";
    private static final String PARAM_PROFILE_USER_ID = "userId";

    /**
     * The single store for every value. It is declared as Map but created as a HashMap, which the
     * JSON constructor relies on when it casts it for putParamsFromJson. It can hold null values
     * from the slot setters, and keys outside the constants when filled from JSON.
     */
    private final Map<String, Object> params = new HashMap<>();

    /**
     * Starts with an empty map, so toJson returns {} until a setter runs.
     */
    public MRGSTrackerUserProfile() {
    }

    /**
     * Copies every top-level key of the JSON object, not only the known ones, and keeps each value
     * as org.json parsed it. For {"profileInt_1":5,"extra":"x"}, getProfileInt1 returns 5 and
     * toJson still writes extra. Unparsable input is logged and leaves the profile empty. A JSON
     * null is kept as the JSONObject.NULL marker, which the getters report as null.
     */
    public MRGSTrackerUserProfile(String json) {
        TrackerUtils.putParamsFromJson(json, (HashMap) params);
    }

    /**
     * Float getters also read a number parsed from JSON, such as 1.5 in {"profileFloat_1":1.5}, as a
     * Float; they return null when the key holds a value that is not a number.
     */
    public Float getProfileFloat1() {
        // The value passes through floatValue, so a Double from JSON loses precision: 0.1 comes
        // back as the nearest float.
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_1, params);
    }

    public Float getProfileFloat10() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_10, params);
    }

    public Float getProfileFloat2() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_2, params);
    }

    public Float getProfileFloat3() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_3, params);
    }

    public Float getProfileFloat4() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_4, params);
    }

    public Float getProfileFloat5() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_5, params);
    }

    public Float getProfileFloat6() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_6, params);
    }

    public Float getProfileFloat7() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_7, params);
    }

    public Float getProfileFloat8() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_8, params);
    }

    public Float getProfileFloat9() {
        return TrackerUtils.getFloat(PARAM_PROFILE_FLOAT_9, params);
    }

    /**
     * Integer getters cast without converting, so only a stored Integer is returned. JSON 5 works,
     * but 5.0 parses as a Double and a number beyond int range as a Long; both give null, as does
     * the string "5".
     */
    public Integer getProfileInt1() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_1, params);
    }

    public Integer getProfileInt10() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_10, params);
    }

    public Integer getProfileInt2() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_2, params);
    }

    public Integer getProfileInt3() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_3, params);
    }

    public Integer getProfileInt4() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_4, params);
    }

    public Integer getProfileInt5() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_5, params);
    }

    public Integer getProfileInt6() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_6, params);
    }

    public Integer getProfileInt7() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_7, params);
    }

    public Integer getProfileInt8() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_8, params);
    }

    public Integer getProfileInt9() {
        return TrackerUtils.getInteger(PARAM_PROFILE_INT_9, params);
    }

    /**
     * String getters likewise return null for a number stored under a string key:
     * {"profileString_1":7} gives null, not "7".
     */
    public String getProfileString1() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_1, params);
    }

    public String getProfileString10() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_10, params);
    }

    public String getProfileString11() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_11, params);
    }

    public String getProfileString12() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_12, params);
    }

    public String getProfileString13() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_13, params);
    }

    public String getProfileString14() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_14, params);
    }

    public String getProfileString15() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_15, params);
    }

    public String getProfileString16() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_16, params);
    }

    public String getProfileString17() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_17, params);
    }

    public String getProfileString18() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_18, params);
    }

    public String getProfileString19() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_19, params);
    }

    public String getProfileString2() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_2, params);
    }

    public String getProfileString20() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_20, params);
    }

    public String getProfileString3() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_3, params);
    }

    public String getProfileString4() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_4, params);
    }

    public String getProfileString5() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_5, params);
    }

    public String getProfileString6() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_6, params);
    }

    public String getProfileString7() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_7, params);
    }

    public String getProfileString8() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_8, params);
    }

    public String getProfileString9() {
        return TrackerUtils.getString(PARAM_PROFILE_STRING_9, params);
    }

    /**
     * Slot setters store the argument as given, including null. A null overwrites the earlier
     * value, and toJson then leaves the key out because putOpt drops null values.
     */
    public void setProfileFloat1(Float profileFloat1) {
        this.params.put(PARAM_PROFILE_FLOAT_1, profileFloat1);
    }

    public void setProfileFloat10(Float profileFloat10) {
        this.params.put(PARAM_PROFILE_FLOAT_10, profileFloat10);
    }

    public void setProfileFloat2(Float profileFloat2) {
        this.params.put(PARAM_PROFILE_FLOAT_2, profileFloat2);
    }

    public void setProfileFloat3(Float profileFloat3) {
        this.params.put(PARAM_PROFILE_FLOAT_3, profileFloat3);
    }

    public void setProfileFloat4(Float profileFloat4) {
        this.params.put(PARAM_PROFILE_FLOAT_4, profileFloat4);
    }

    public void setProfileFloat5(Float profileFloat5) {
        this.params.put(PARAM_PROFILE_FLOAT_5, profileFloat5);
    }

    public void setProfileFloat6(Float profileFloat6) {
        this.params.put(PARAM_PROFILE_FLOAT_6, profileFloat6);
    }

    public void setProfileFloat7(Float profileFloat7) {
        this.params.put(PARAM_PROFILE_FLOAT_7, profileFloat7);
    }

    public void setProfileFloat8(Float profileFloat8) {
        this.params.put(PARAM_PROFILE_FLOAT_8, profileFloat8);
    }

    public void setProfileFloat9(Float profileFloat9) {
        this.params.put(PARAM_PROFILE_FLOAT_9, profileFloat9);
    }

    /**
     * There is no range check: any Integer is stored, and null clears the slot the same way as for
     * floats.
     */
    public void setProfileInt1(Integer profileInt1) {
        this.params.put(PARAM_PROFILE_INT_1, profileInt1);
    }

    public void setProfileInt10(Integer profileInt10) {
        this.params.put(PARAM_PROFILE_INT_10, profileInt10);
    }

    public void setProfileInt2(Integer profileInt2) {
        this.params.put(PARAM_PROFILE_INT_2, profileInt2);
    }

    public void setProfileInt3(Integer profileInt3) {
        this.params.put(PARAM_PROFILE_INT_3, profileInt3);
    }

    public void setProfileInt4(Integer profileInt4) {
        this.params.put(PARAM_PROFILE_INT_4, profileInt4);
    }

    public void setProfileInt5(Integer profileInt5) {
        this.params.put(PARAM_PROFILE_INT_5, profileInt5);
    }

    public void setProfileInt6(Integer profileInt6) {
        this.params.put(PARAM_PROFILE_INT_6, profileInt6);
    }

    public void setProfileInt7(Integer profileInt7) {
        this.params.put(PARAM_PROFILE_INT_7, profileInt7);
    }

    public void setProfileInt8(Integer profileInt8) {
        this.params.put(PARAM_PROFILE_INT_8, profileInt8);
    }

    public void setProfileInt9(Integer profileInt9) {
        this.params.put(PARAM_PROFILE_INT_9, profileInt9);
    }

    /**
     * No length or content check is done, so the value reaches toJson unchanged.
     */
    public void setProfileString1(String profileString1) {
        this.params.put(PARAM_PROFILE_STRING_1, profileString1);
    }

    public void setProfileString10(String profileString10) {
        this.params.put(PARAM_PROFILE_STRING_10, profileString10);
    }

    public void setProfileString11(String profileString11) {
        this.params.put(PARAM_PROFILE_STRING_11, profileString11);
    }

    public void setProfileString12(String profileString12) {
        this.params.put(PARAM_PROFILE_STRING_12, profileString12);
    }

    public void setProfileString13(String profileString13) {
        this.params.put(PARAM_PROFILE_STRING_13, profileString13);
    }

    public void setProfileString14(String profileString14) {
        this.params.put(PARAM_PROFILE_STRING_14, profileString14);
    }

    public void setProfileString15(String profileString15) {
        this.params.put(PARAM_PROFILE_STRING_15, profileString15);
    }

    public void setProfileString16(String profileString16) {
        this.params.put(PARAM_PROFILE_STRING_16, profileString16);
    }

    public void setProfileString17(String profileString17) {
        this.params.put(PARAM_PROFILE_STRING_17, profileString17);
    }

    public void setProfileString18(String profileString18) {
        this.params.put(PARAM_PROFILE_STRING_18, profileString18);
    }

    public void setProfileString19(String profileString19) {
        this.params.put(PARAM_PROFILE_STRING_19, profileString19);
    }

    public void setProfileString2(String profileString2) {
        this.params.put(PARAM_PROFILE_STRING_2, profileString2);
    }

    public void setProfileString20(String profileString20) {
        this.params.put(PARAM_PROFILE_STRING_20, profileString20);
    }

    public void setProfileString3(String profileString3) {
        this.params.put(PARAM_PROFILE_STRING_3, profileString3);
    }

    public void setProfileString4(String profileString4) {
        this.params.put(PARAM_PROFILE_STRING_4, profileString4);
    }

    public void setProfileString5(String profileString5) {
        this.params.put(PARAM_PROFILE_STRING_5, profileString5);
    }

    public void setProfileString6(String profileString6) {
        this.params.put(PARAM_PROFILE_STRING_6, profileString6);
    }

    public void setProfileString7(String profileString7) {
        this.params.put(PARAM_PROFILE_STRING_7, profileString7);
    }

    public void setProfileString8(String profileString8) {
        this.params.put(PARAM_PROFILE_STRING_8, profileString8);
    }

    public void setProfileString9(String profileString9) {
        this.params.put(PARAM_PROFILE_STRING_9, profileString9);
    }

    /**
     * Goes through putParam instead of put; the boxed int is never null, so every call replaces
     * the stored time.
     */
    public void setUpdateTime(int updateTime) {
        TrackerUtils.putParam(PARAM_PROFILE_UPDATE_TIME, updateTime, this.params);
    }

    /**
     * Unlike the slot setters, putParam ignores null, so setUserId(null) keeps the previous id in
     * the map and in toJson output.
     */
    public void setUserId(String userId) {
        TrackerUtils.putParam(PARAM_PROFILE_USER_ID, userId, this.params);
    }

    /**
     * Builds a new JSONObject on each call, in HashMap iteration order rather than setter order,
     * and skips null entries. A non-finite number, such as a float slot set to Float.NaN, makes
     * putOpt throw JSONException, which reaches the caller.
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet())
            json.putOpt(entry.getKey(), entry.getValue());
        return json;
    }

    @Override
    public String toString() {
        try {
            // With only userId "u1" set, this returns the class name followed by a two-space
            // indented object that holds that one key.
            return "MRGSTrackerUserProfile" + toJson().toString(2);
        } catch (JSONException ignore) {
            // Reached when toJson throws, for example on a NaN or infinite float, so toString
            // itself never throws JSONException.
            return "MRGSTrackerUserProfile{}";
        }
    }
}
