/*
 * Declares a string-keyed cache of toggle values that can be checked and cleared.
 */
package app.storage2;

import toggles.FeatureToggles;

public interface KeyValueCache {
	void put(final String key, final FeatureToggles.Toggle value);
	boolean contains(final String key);
	FeatureToggles.Toggle get(final String key);
	void clear();
}
