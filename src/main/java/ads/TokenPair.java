/*
 * Pair of key and value strings with a mutable active flag that starts true.
 */
package ads;

public class TokenPair {
    public final String key;
    public final String value;
    public boolean active;

    public TokenPair(final String _key, final String _value) {
        this.active = true;
        this.key = _key;
        this.value = _value;
    }
}
