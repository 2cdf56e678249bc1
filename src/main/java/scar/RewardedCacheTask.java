package scar;

import scarads.ScarRewardedAd;

import admodel.AdInfo2;
import admodel.AdLoadListener;

/**
 * Задача — загрузка рекламы с вознаграждением и сохранение её после загрузки.
 */
public final class RewardedCacheTask implements Runnable {

    /**
     * Адаптер, в котором сохраняется загруженная реклама.
     */
    public final ScarAdapter adapter;

    /**
     * Загрузчик рекламы.
     */
    public final ScarRewardedAd loader;

    /**
     * Основная информация о рекламе.
     */
    public final AdInfo2 adInfo;

    /**
     * @param adapter адаптер, в котором сохраняется загруженная реклама.
     * @param loader загрузчик.
     * @param adInfo основная информация о рекламе.
     */
    public RewardedCacheTask(final ScarAdapter adapter,
                             final ScarRewardedAd loader,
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
                adapter.b.put(adInfo.id, loader);
            }
        };
        // Loading starts on whichever thread runs this task. Storing happens later, from the
        // listener callback.
        loader.load(listener);
    }

}
