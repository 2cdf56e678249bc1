/*
 * Parses a JSON object into a segments-enabled flag and a list of named segments, each with
 * revenue bounds. Entries that cannot be parsed are logged and skipped, so the list may be shorter
 * than the JSON array.
 */
package app.tornerio;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IronSourceConfig {

	public static final class Segment {

		public final String name;
		public final double minRevenue;
		public final double maxRevenue;


		/**
		 * A missing name gives an empty string, and a missing minRevenue gives NaN, which is
		 * optDouble's default. A missing maxRevenue gives Double.MAX_VALUE, which leaves the upper
		 * bound open.
		 */
		public Segment(final JSONObject object) {
			this.name = object.optString("name");
			this.minRevenue = object.optDouble("minRevenue");
			this.maxRevenue = object.optDouble("maxRevenue", Double.MAX_VALUE);
		}


		@Override
		public final String toString() {
			return "Segment{" +
					"name='" + name + '\'' +
					", minRevenue=" + minRevenue +
					", maxRevenue=" + maxRevenue +
					'}';
		}
	}


	public final boolean isSegmentEnabled;
	public final ArrayList<Segment> segments = new ArrayList<>();


	public IronSourceConfig(final JSONObject object) {
		// Only the integer 1 enables segments. A missing key, 0 or any other number leaves it
		// false.
		this.isSegmentEnabled = object.optInt("segmentsEnabled") == 1;

		final JSONArray segments = object.optJSONArray("segments");
		if (segments != null) {
			for (int i = 0; i < segments.length(); ++i) {
				try {
					// optJSONObject returns null for an entry that is not an object. The Segment
					// constructor then throws NullPointerException, which the catch logs before
					// moving to the next index.
					this.segments.add(new Segment(segments.optJSONObject(i)));
				} catch (final Exception ex) {
					Log.d("MRGService", "Couldn't parse segment, cause: " + ex);
				}
			}
		}
	}


	@Override
	public final String toString() {
		return "IronSourceConfig{" +
				"isSegmentEnabled=" + isSegmentEnabled +
				", segments=" + segments +
				'}';
	}
}
