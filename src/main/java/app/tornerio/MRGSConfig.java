/*
 * Builds an immutable snapshot of the remote configuration from one JSON object. Scalar fields
 * fall back to defaults when keys are missing. The showcase and ironsource sections are parsed
 * only when present as objects. The full JSON text is kept as originalJson, which ConfigManager
 * encrypts and writes to its config file.
 */
package app.tornerio;

import org.json.JSONObject;

public final class MRGSConfig {

	public final String bundleId;
	public final String externId;
	public final int gdprDate;
	public final int gdprVersion;
	public final boolean shouldUseLocaleForMyGames;
	public final int platformNum;
	public final String platformTitle;
	public final boolean testProject;
	public final boolean afAdRevenueReportingEnabled;
	public final ShowcaseConfig showcaseConfig;
	public final IronSourceConfig ironSourceConfig;
	public final String originalJson;


	public MRGSConfig(final JSONObject object) {
		this.bundleId = object.optString("bundleId");
		this.externId = object.optString("externId");
		// gdprDate and gdprVersion share the same default constant when their keys are missing.
		this.gdprDate = object.optInt("gdprDate", 1591736400);
		this.gdprVersion = object.optInt("gdprVersion", 1591736400);
		// Only the integer 1 turns this on, and any other value or a missing key leaves it false.
		this.shouldUseLocaleForMyGames = object.optInt("mygamesLocale") == 1;
		this.platformNum = object.optInt("platformNum");
		this.platformTitle = object.optString("platformTitle");
		// A missing key gives false.
		this.testProject = object.optBoolean("testProject");
		this.afAdRevenueReportingEnabled = object.optBoolean("afAdRevenueReportingEnabled");

		final JSONObject showcaseObj = object.optJSONObject("showcase");
		// A missing or non-object section leaves the field null, so readers must null-check it.
		// The ironsource field below behaves the same way.
		this.showcaseConfig = showcaseObj != null ? new ShowcaseConfig(showcaseObj) : null;

		final JSONObject ironsourceObj = object.optJSONObject("ironsource");
		this.ironSourceConfig = ironsourceObj != null ? new IronSourceConfig(ironsourceObj) : null;

		// Compact JSON re-serialized from the parsed object. It includes keys this class does not
		// read.
		this.originalJson = object.toString();
	}

	@Override
	public final String toString() {
		return "MRGSConfig{" +
				"bundleId='" + bundleId + '\'' +
				", externId='" + externId + '\'' +
				", gdprDate=" + gdprDate +
				", gdprVersion=" + gdprVersion +
				", shouldUseLocaleForMyGames=" + shouldUseLocaleForMyGames +
				", platformNum=" + platformNum +
				", platformTitle='" + platformTitle + '\'' +
				", isTestProject=" + testProject +
				", afAdRevenueReportingEnabled=" + afAdRevenueReportingEnabled +
				", originalJson='" + originalJson + '\'' +
				", showcaseConfig=" + showcaseConfig +
				", ironSourceConfig=" + ironSourceConfig +
				'}';
	}
}
