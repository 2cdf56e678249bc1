/*
 * Static helpers for symmetric encryption and decryption, a sorted, bracketed query-string builder
 * for nested MRGSMap data, MD5 hex hashing, time helpers, and typed reads and writes against the
 * UserDefaultsKey preference store. Encrypt and decrypt normalise the key to 32 bytes the same
 * way. Both take the cipher transform and key algorithm from the two decode methods on every call,
 * so they stay in step. The safe variants log and return null on any exception, and the
 * short-named methods only forward to the core methods.
 */
package app.tornerio.core;

import android.util.Log;

import com.vk.api.sdk.k_2;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import storage.LocalPreferences;

public final class MrgsUtils {

    public static byte[] decrypt(byte[] data, byte[] key, boolean stripZeros) throws Exception {
        // keys of any other length are hashed down to 32 bytes
        if (32 != key.length) {
            // A 32-byte key is used as is; any other length, including empty, is replaced by its
            // 32-byte SHA-256 digest, so encrypt and decrypt derive the same key from the same
            // input.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(key);
            key = messageDigest.digest();
        }
        SecretKeySpec keySpec = new SecretKeySpec(key, decodeKeyAlgorithm());
        Cipher cipher = Cipher.getInstance(decodeCipherTransform());
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, keySpec);
        // getOutputSize can exceed what is actually produced, so the buffer may end with unused
        // zero bytes.
        int outputSize = cipher.getOutputSize(data.length);
        byte[] output = new byte[outputSize];
        int written = cipher.update(data, 0, data.length, output, 0);
        // end is the total byte count from update plus doFinal.
        int end = cipher.doFinal(output, written) + written;
        // drop the trailing zero padding
        while (stripZeros && end > 0) {
            end--;
            if (output[end] != 0) {
                break;
            }
        }
        // Example with stripZeros and 16 bytes written, the last two zero: end goes 16, 15, 14,
        // then stops at index 13, giving length 14. An all-zero output stops at end 0 and yields
        // one byte; without stripping, end plus one is capped at outputSize.
        int resultLength = end + 1;
        if (resultLength > outputSize) {
            resultLength = outputSize;
        }
        byte[] result = new byte[resultLength];
        System.arraycopy(output, 0, result, 0, resultLength);
        return result;
    }

    public static int dayOfMonth() {
        try {
            // Field 5 is Calendar.DAY_OF_MONTH; 1 is returned if the lookup throws.
            return Calendar.getInstance().get(5);
        } catch (Throwable unused) {
            return 1;
        }
    }

    /**
     * Returns null instead of throwing, so callers must null-check the result.
     */
    public static byte[] decryptSafe(byte[] data, byte[] key, boolean stripZeros) {
        try {
            return decrypt(data, key, stripZeros);
        } catch (Exception e) {
            Log.e("MRGService", e.getMessage(), e);
            return null;
        }
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // keys of any other length are hashed down to 32 bytes
        if (32 != key.length) {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(key);
            key = messageDigest.digest();
        }
        int length = data.length;
        // zero-pad up to the next multiple of 16, always adding at least one byte
        int paddedLength = (length / 16 + 1) * 16;
        // Example: 20 bytes pad to 32, adding 12 zeros; exactly 32 bytes pad to 48, adding 16;
        // empty data becomes 16 zero bytes.
        int paddingLength = paddedLength - length;
        // A new Java byte array is zero-filled, which is what decrypt's stripZeros removes later.
        byte[] padding = new byte[paddingLength];
        int totalLength = data.length + paddingLength;
        byte[] input = new byte[totalLength];
        System.arraycopy(data, 0, input, 0, data.length);
        System.arraycopy(padding, 0, input, data.length, paddingLength);
        SecretKeySpec keySpec = new SecretKeySpec(key, decodeKeyAlgorithm());
        Cipher cipher = Cipher.getInstance(decodeCipherTransform());
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keySpec);
        byte[] output = new byte[cipher.getOutputSize(paddedLength)];
        cipher.doFinal(output, cipher.update(input, 0, totalLength, output, 0));
        return output;
    }

    public static byte[] encryptSafe(byte[] data, byte[] key) {
        try {
            return encrypt(data, key);
        } catch (Exception e) {
            Log.e("MRGService", e.getMessage(), e);
            return null;
        }
    }

    // builds key=value pairs sorted by key; nested maps and lists use bracketed keys
    public static String toQueryString(MRGSMap map, String prefix) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        LinkedList linkedList = new LinkedList();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            linkedList.add((Map.Entry) it.next());
        }
        // Keys are sorted case-insensitively by toString, so output order does not depend on map
        // iteration order.
        Collections.sort(linkedList, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                Map.Entry firstEntry = (Map.Entry) first;
                Map.Entry secondEntry = (Map.Entry) second;
                return firstEntry.getKey().toString().compareToIgnoreCase(secondEntry.getKey().toString());
            }
        });
        Iterator it2 = linkedList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it2.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // The encoded key is used from here on; entries whose key k_2.l turns into an empty
            // string are skipped entirely.
            String encodedKey = k_2.l(key.toString());
            if (encodedKey.equals("")) {
                continue;
            } else if (value instanceof MRGSMap) {
                // At top level a nested map's key is used without brackets, so {user:{id:5}} with
                // a null prefix recurses with prefix user and yields user[id]=5.
                if (prefix != null) {
                    encodedKey = String.format("%s[%s]", prefix, encodedKey);
                }
                // The recursive call has a non-null prefix, so its trailing ampersand is kept and
                // separates it from later pairs.
                sb.append(toQueryString((MRGSMap) value, encodedKey));
            } else {
                boolean isList = value instanceof List;
                if (isList) {
                    if (prefix != null) {
                        encodedKey = String.format("%s[%s]", prefix, encodedKey);
                    }
                    List list = (List) value;
                    StringBuilder sb2 = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        // Example: key tags, index 2 and inner key k give tags[2][k]=value&.
                        String format = String.format(Locale.US, "%s[%d]", encodedKey, Integer.valueOf(i));
                        Object item = list.get(i);
                        // List items that are not MRGSMap are skipped; inner map values are
                        // rendered with toString and are not expanded further.
                        if (item instanceof MRGSMap) {
                            LinkedList linkedList2 = new LinkedList();
                            Iterator it3 = ((MRGSMap) item).entrySet().iterator();
                            while (it3.hasNext()) {
                                linkedList2.add((Map.Entry) it3.next());
                            }
                            Collections.sort(linkedList2, new EntryKeyComparator());
                            Iterator it4 = linkedList2.iterator();
                            while (it4.hasNext()) {
                                Map.Entry entry2 = (Map.Entry) it4.next();
                                sb2.append(format);
                                sb2.append(String.format("[%s]=%s", k_2.l(entry2.getKey().toString()), k_2.l(entry2.getValue().toString())));
                                sb2.append("&");
                            }
                        }
                    }
                    sb.append(sb2.toString());
                } else if ((value instanceof String) || (value instanceof Integer) || (value instanceof Long) || (value instanceof Double) || (value instanceof Float) || (value instanceof Boolean)) {
                    String encodedValue = k_2.l(value.toString());
                    try {
                        if (prefix != null) {
                            sb.append(String.format("%s[%s]=%s", prefix, encodedKey, encodedValue));
                            sb.append('&');
                        } else {
                            sb.append(String.format("%s=%s", encodedKey, encodedValue));
                            sb.append('&');
                        }
                    } catch (Throwable t) {
                        MRGSLog.error("Error in formatting string " + t.getMessage(), t);
                    }
                } else {
                    MRGSLog.a("keyObject unknown instanceof");
                }
            }
        }
        // only the top-level call drops the trailing separator
        if (sb.length() > 0 && prefix == null) {
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Hashes a fresh random UUID string, giving 32 lowercase hex characters.
     */
    public static String randomIdHash() {
        return md5Hex("" + UUID.randomUUID());
    }

    /**
     * Reads share the UserDefaultsKey store; any Throwable is logged and 0 is returned, which
     * matches the missing-key default.
     */
    public static int readIntPref(String key) {
        try {
            return LocalPreferences.open("UserDefaultsKey").getInt(key, 0);
        } catch (Throwable t) {
            MRGSLog.error("Exception ", t);
            return 0;
        }
    }

    /**
     * Returns defaultValue both for a missing key and when the store throws.
     */
    public static String readStringPref(String key, String defaultValue) {
        try {
            return LocalPreferences.open("UserDefaultsKey").getString(key, defaultValue);
        } catch (Throwable t) {
            MRGSLog.error("Exception ", t);
            return defaultValue;
        }
    }

    public static boolean readBooleanPref(String key, boolean defaultValue) {
        try {
            return LocalPreferences.open("UserDefaultsKey").getBoolean(key, defaultValue);
        } catch (Throwable t) {
            MRGSLog.error("Exception ", t);
            return defaultValue;
        }
    }

    /**
     * Writes are not guarded, so a failing store throws to the caller; commit is called before
     * returning.
     */
    public static void writeIntPref(int value, String key) {
        LocalPreferences.PreferencesEditor editor = (LocalPreferences.PreferencesEditor) LocalPreferences.open("UserDefaultsKey").edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void writeStringPref(String key, String value) {
        LocalPreferences.PreferencesEditor editor = (LocalPreferences.PreferencesEditor) LocalPreferences.open("UserDefaultsKey").edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void writeBooleanPref(String key, boolean value) {
        LocalPreferences.PreferencesEditor editor = (LocalPreferences.PreferencesEditor) LocalPreferences.open("UserDefaultsKey").edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    // each char holds its code point shifted left by two bits
    public static String decodeCipherTransform() {
        StringBuilder sb = new StringBuilder();
        for (char c : "\u0104\u0114\u014c\u00bc\u0114\u010c\u0108\u00bc\u0138\u013c\u0140\u0104\u0110\u0110\u0124\u0138\u011c".toCharArray()) {
            // Each shifted value is appended as a code point, so the plain name is rebuilt on
            // every call.
            sb.append(Character.toChars(c >> 2));
        }
        return sb.toString();
    }

    // each char holds its code point shifted left by two bits
    public static String decodeKeyAlgorithm() {
        StringBuilder sb = new StringBuilder();
        for (char c : "\u0104\u0114\u014c".toCharArray()) {
            sb.append(Character.toChars(c >> 2));
        }
        return sb.toString();
    }

    public static String md5Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across platforms.
            messageDigest.update(str.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 makes negative bytes positive: byte -1 becomes 255, printed FF,
                // then lowercased to ff.
                sb.append(String.format("%02X", Integer.valueOf(b & 255)));
            }
            return sb.toString().toLowerCase();
        } catch (Exception unused) {
            // Any failure yields an empty string rather than an exception.
            return "";
        }
    }

    public static int currentUnixTime() {
        // Seconds since the epoch, narrowed to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static byte[] encryptAesSafe(byte[] data, byte[] key) {
        return encryptSafe(data, key);
    }

    public static byte[] decryptAesSafe(byte[] data, byte[] key, boolean stripZeros) {
        return decryptSafe(data, key, stripZeros);
    }

    public static String buildQuery(MRGSMap map, String prefix) {
        return toQueryString(map, prefix);
    }

    public static int now() {
        return currentUnixTime();
    }

    public static int getInt(String key) {
        return readIntPref(key);
    }

    public static void putInt(int value, String key) {
        writeIntPref(value, key);
    }

    /**
     * Widens the int seconds to long, so it has the same range as currentUnixTime.
     */
    public static long currentTime() {
        return currentUnixTime();
    }
}
