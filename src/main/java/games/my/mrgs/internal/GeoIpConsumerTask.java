/*
 * When run, passes the fetcher's current geoIpInfo, which may still be null, to one consumer
 * together with a null error.
 */
package games.my.mrgs.internal;

import games.my.mrgs.utils.optional.BiConsumer;

public final class GeoIpConsumerTask implements Runnable {

	public final BiConsumer consumer;
    public final GeoIpFetcher fetcher;


    public GeoIpConsumerTask(GeoIpFetcher fetcher, BiConsumer consumer) {
        this.fetcher  = fetcher;
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        consumer.accept(fetcher.geoIpInfo, null);
    }

}
