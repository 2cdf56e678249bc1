/*
 * Serialises a map into "key=value&key=value" text, Deflate-compresses it and Base64-encodes the
 * compressed bytes. Writes pass from the deflater through a NO_WRAP Base64 stream into a byte
 * buffer. The method returns the Base64 text, or an empty string if anything fails.
 */
package ads;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import logging.Logger;

public final class QueryEncoder {
    public static String encodeQuery(final Map<String, String> data) {
        try {
            try (final ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                try (final DeflaterOutputStream dos = new DeflaterOutputStream(new Base64OutputStream(baos, 2))) {
                    // i is 1 until the first pair is written, so "&" goes before every pair except
                    // the first.
                    int i = 1;
                    for (final Map.Entry<String, String> entry : data.entrySet()) {
                        final String comValue = entry.getValue();
                        // Entries with a null value are skipped entirely. Keys are written without
                        // URL encoding, and getBytes uses the platform default charset.
                        if (comValue != null) {
                            final String comKey = entry.getKey();
                            String token;
                            try {
                                token = URLEncoder.encode(comValue, "UTF-8");
                            } catch (final Throwable th) {
                                Logger.log("Unable to encode url " + th.getMessage());
                                // A value that fails to encode is kept as an empty value, giving
                                // "key=".
                                token = "";
                            }
                            if (i == 0) {
                                dos.write(38);
                            } else {
                                i = 0;
                            }
                            dos.write(comKey.getBytes());
                            dos.write(61);
                            dos.write(token.getBytes());
                        }
                    }

                    // Closing first flushes the deflater's final block and the Base64 padding;
                    // reading the buffer before that would return truncated text.
                    dos.close();
                    return baos.toString();
                }
            }
        } catch (Throwable th) {
            androidx.compose.material.FailureLogger.log(th, new StringBuilder("cannot encode message: "));
        }
        return "";
    }
}
