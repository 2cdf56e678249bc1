/*
 * Holds the shared volatile ConfigManager reference and the callback type for config updates.
 */
package app.tornerio;

public abstract class ConfigHolder {

	public interface ConfigListener {
		void onConfigUpdated(final MRGSConfig config);
	}

	public static volatile ConfigManager instance = null;
}
