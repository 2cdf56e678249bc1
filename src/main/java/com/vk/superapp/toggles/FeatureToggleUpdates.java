/*
 * Builds the update stream for a set of toggles: collects each supported toggle's key in order,
 * asks the FeatureToggles manager to load those keys, and maps each emitted item through a
 * ResultCaster wrapping ToggleSourceDataMapper. An empty toggle set still calls loadToggles, with
 * an empty key list.
 */
package com.vk.superapp.toggles;

import app.ui.util.ServiceLocator;

import io.reactivex.rxjava3.core.Observable;

import com.vk.auth.entername.ResultCaster;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import toggles.FeatureToggles;

public final class FeatureToggleUpdates implements FeatureToggles.ToggleObservableFactory {
    @Override
    public final ObservableMap createObservable(FeatureToggles.SupportedToggles supportedToggles) {
        Iterable list = supportedToggles.getToggles();
        // collectionSizeOrDefault gives the real size for a Collection and 10 for any other
        // Iterable, used only as the initial capacity.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((FeatureToggles.Toggle) it.next()).getKey());
        }
        Observable updates = FeatureToggles.INSTANCE.getManager().loadToggles(arrayList).asObservable();
        ObservableMap result = new ObservableMap(updates, new ResultCaster(5, (kotlin.jvm.functions.Function1) ToggleSourceDataMapper.Companion.getInstance()));
        return result;
    }
}
