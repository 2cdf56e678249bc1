package scar;

import ads.scar.InterstitialAdapter;

import admodel.AdInfo2;
import admodel.AdLoadListener;

/**
 * Задача — загрузка межстраничной рекламы и сохранение её после загрузки.
 */
public final class CacheAdTask implements Runnable {

    /**
     * Адаптер, в котором сохраняется загруженная реклама.
     */
    public final ScarAdapter adapter;

    /**
     * Загрузчик рекламы.
     */
    public final InterstitialAdapter loader;

    /**
     * Основная информация о рекламе.
     */
    public final AdInfo2 adInfo;

    /**
     * @param adapter адаптер, в котором сохраняется загруженная реклама.
     * @param loader загрузчик.
     * @param adInfo основная информация о рекламе.
     */
    public CacheAdTask(final ScarAdapter adapter,
                       final InterstitialAdapter loader,
                       final AdInfo2 adInfo) {
        this.adapter = adapter;
        this.loader = loader;
        this.adInfo = adInfo;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        final var listener = new AdLoadListener() {
            /** {@inheritDoc} */
            @Override
            public void onAdLoaded() {
                // The loader is put under adInfo.id only when onAdLoaded fires. Nothing is stored
                // before the load reports success.
                adapter.b.put(adInfo.id, loader);
            }
        };
        // Loading starts on whichever thread runs this task. Storing happens later, from the
        // listener callback.
        loader.load(listener);
    }

}
