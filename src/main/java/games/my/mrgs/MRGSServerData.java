/*
 * Abstract entry point for server data loading, whose shared instance is lazily created as a
 * ServerData; delegate callbacks report when server data and promo banners finish loading.
 */
package games.my.mrgs;

import games.my.mrgs.internal.ServerData;

public abstract class MRGSServerData {
	public static volatile ServerData instance;

	/**
	 * The volatile field is read once into a local, and the lock is taken only while it is still
	 * null.
	 */
	public static MRGSServerData getInstance() {
		ServerData localInstance = instance;
		if (localInstance == null) {
			synchronized (MRGSServerData.class) {
				localInstance = instance;
				if (localInstance == null) {
					instance = localInstance = new ServerData();
				}
			}
		}
		return localInstance;
	}

	abstract public void bonusInformer(final String message);

	abstract public void loadData();

	abstract public void enable();

	public interface MRGSServerDataDelegate {
		void loadPromoBannersDidFinished(final MRGSMap responseData);

		void loadServerDataDidFinished(final MRGSMap responseData);
	}
}
