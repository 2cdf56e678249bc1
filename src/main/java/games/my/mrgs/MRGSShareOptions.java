package games.my.mrgs;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Abstract wrapper class definition
 * which returns meta info about targeting link in social networks.
 */
public abstract class MRGSShareOptions implements Parcelable {
    /**
     * @return string or null which representing title for social media message
     */
    @Nullable
    public abstract String getTitle();

    /**
     * @return string or null which representing description for social media message
     */
    @Nullable
    public abstract String getDescription();

    /**
     * May be null; callers must check before building the link.
     */
    @Nullable
    public abstract String getLink();

    @Nullable
    public abstract List<String> getImageUrls();

    @Nullable
    public abstract List<String> getHashtags();
}
