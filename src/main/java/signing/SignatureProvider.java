/*
 * Computes the signature that SigningInterceptor puts on each outgoing request; the interceptor
 * also reads appId from here for its app-id header.
 */
package signing;

import games.my.mrgs.internal.ServiceConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs v2 API requests with the app secret: HMAC-SHA256 over
 * "METHOD\npath?query\ntimestamp\nbody", hex encoded.
 */
public final class SignatureProvider {
    public final String appId;
    private final String secret;
    public final ServiceConfig config;

    public SignatureProvider(String appId, String secret, ServiceConfig config) {
        this.appId = appId;
        this.secret = secret;
        this.config = config;
    }

    /**
     * A null body is signed as zero bytes, so a request without a body and one with an empty body
     * get the same signature.
     */
    public String sign(String method, String pathAndQuery, long timestamp, byte[] body) {
        try {
            // Each call gets its own Mac, so concurrent requests share no digest state.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            mac.update((method + "\n" + pathAndQuery + "\n" + timestamp + "\n").getBytes(StandardCharsets.UTF_8));
            byte[] digest = mac.doFinal(body == null ? new byte[0] : body);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking turns a negative byte such as -1 into 255, which prints as "ff"; the
                // 32-byte digest becomes 64 lowercase hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("can not sign the request", e);
        }
    }
}
