/*
 * Parses the showcase section. hideHeader is true only for the integer 1, and a missing key counts
 * as 0. A missing imageUrl becomes an empty string.
 */
package app.tornerio;

import app.ui.util.HashUtils;

import org.json.JSONObject;

public final class ShowcaseConfig {
    public final boolean hideHeader;
    public final String imageUrl;

    public ShowcaseConfig(final JSONObject object) {
        this.hideHeader = object.optInt("hideHeader", 0) == 1;
        this.imageUrl = object.optString("imageUrl");
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ShowcaseConfig{");
        sb.append("hideHeader=").append(hideHeader);
        sb.append(" imgUrl=");
        return HashUtils.appendField(sb, imageUrl, '}');
    }
}
