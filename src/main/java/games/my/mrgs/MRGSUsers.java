/*
 * Abstract access to the current user and to user reporting, backed by one UsersImpl that
 * getInstance creates lazily and shares.
 */
package games.my.mrgs;

import games.my.mrgs.internal.UsersImpl;

import app.optional.Optional;

public abstract class MRGSUsers {
	public static volatile UsersImpl instance;

	/**
	 * Creates the instance once even under concurrent first calls: the volatile field is rechecked
	 * under the lock before construction.
	 */
	public static MRGSUsers getInstance() {
		UsersImpl localInstance = instance;
		if (localInstance == null) {
			synchronized (MRGSUsers.class) {
				localInstance = instance;
				if (localInstance == null) {
					instance = localInstance = new UsersImpl();
				}
			}
		}
		return localInstance;
	}

	public abstract String generateUserIdentifier();

	public abstract MRGSUser getCurrentUser();

	public abstract String getCurrentUserId();

	public abstract Optional<String> getCurrentUserIdOptional();

	public abstract void logoutCurrentUser();

	public abstract void markUserAsCheater(final int wrongValue, final int rightValue);

	public abstract void markUserAsCheater(final int wrongValue, final int rightValue, final String comment);

	public abstract void sendUserJsonData(final String json);

	public abstract void setUserId(final String userId);
}
