package app.util2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Entries are held through weak references, so listed objects can still be garbage-collected.
 */
public final class WeakRefList<T> {
	public final ArrayList<WeakReference<T>> refs = new ArrayList<>();

	/** The entries, newest first as their users keep them. */
	public ArrayList<WeakReference<T>> getItems() {
		return refs;
	}
}
