/*
 * Immutable token value with creation and expiration timestamps, compared and hashed on all three
 * fields.
 */
package app.installations;

public final class InstallationTokenResult extends InstallationTokenInfo {

    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final String getToken() {
        return this.token;
    }

    @Override
    public final long getTokenCreationTimestamp() {
        return this.tokenCreationTimestamp;
    }

    @Override
    public final long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            boolean result;
            if (o instanceof InstallationTokenInfo) {
                String otherToken = ((InstallationTokenInfo)o).getToken();
                // Equality works against any InstallationTokenInfo through its getters, so a
                // different subclass with the same token and timestamps counts as equal. A null
                // token here throws.
                if (this.token.equals(otherToken) && this.tokenExpirationTimestamp == ((InstallationTokenInfo)o).getTokenExpirationTimestamp() && this.tokenCreationTimestamp == ((InstallationTokenInfo)o).getTokenCreationTimestamp()) {
                    result = true;
                    return result;
                }
            }

            result = false;
            return result;
        }
    }

    @Override
    public final int hashCode() {
        long expiration = this.tokenExpirationTimestamp;
        long creation = this.tokenCreationTimestamp;
        // Each long is folded to an int by xoring its high and low halves, so 0x100000002 becomes
        // 3. The results are then mixed with the token hash using 1000003, covering the same
        // fields that equals compares. The token must be non-null.
        return (((this.token.hashCode() ^ 1000003) * 1000003 ^ (int)(expiration ^ expiration >>> 32)) * 1000003 ^ (int)(creation ^ creation >>> 32));
    }

    @Override
    public final String toString() {
        // Output lists the token, then the expiration and creation timestamps, in that order.
        StringBuilder builder = new StringBuilder("InstallationTokenResult{token=");
        String token = this.token;
        long timestamp = this.tokenExpirationTimestamp;
        builder.append(token).append(", tokenExpirationTimestamp=").append(timestamp).append(", tokenCreationTimestamp=");
        timestamp = this.tokenCreationTimestamp;
        return builder.append(timestamp).append("}").toString();
    }

}
