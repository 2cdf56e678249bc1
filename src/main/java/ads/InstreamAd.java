/*
 * Holds an instream ad section: child items, its parent section, time points, media data, slot id
 * and index, plus its own stats collector.
 */
package ads;

import java.util.ArrayList;

import media.MediaData;
import media.MediaItem;

public final class InstreamAd extends BaseWidget {

    public final ArrayList children = new ArrayList<>();
    public final AdStatsCollector eventTracker;
    public boolean ready;
    public boolean started;
    public BaseWidget parentSection;
    public AdListenerRegistry<MediaItem> timePoints;
    public MediaData mediaData;
    public String slotId;
    public int slotIndex;

    public InstreamAd() {
        // Starts ready but not started.
        ready = true;
        started = false;
        eventTracker = new AdStatsCollector();
    }

}
