/*
 * When run, calls each consumer in list order with the same info and error pair, either of which
 * may be null. A consumer that throws stops the remaining ones from being called.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSGeoIpInfo;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.ArrayList;
import java.util.List;

/** Executable task that calls all registration callbacks with specific parameters. It executes on {@code BackgroundExecutor} thread. */
public final class GeoIpNotifyTask implements Runnable {

    public final List<BiConsumer> consumers;
    public final MRGSGeoIpInfo geoIpInfo;
    public final MRGSError error;


    public GeoIpNotifyTask(MRGSError error, GeoIpInfoImpl geoIpInfo, ArrayList<BiConsumer> consumers) {
        this.consumers = consumers;
        this.geoIpInfo = geoIpInfo;
        this.error = error;
    }

    @Override
    public final void run() {
        for (BiConsumer consumer : consumers) {
            consumer.accept(geoIpInfo, error);
        }
    }

}
