package com.vk.superapp.toggles;

import app.ui.util.ServiceLocator;

import app.reflect.overrides.CodeObservable;

import com.vk.auth.entername.ResultCaster;

import io.reactivex.rxjava3.internal.operators.observable.r_2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.n_2;

import toggles.FeatureToggles;

/**
 * Builds an update stream limited to the keys of the supported toggles.
 */
public final class FeatureToggleUpdates implements FeatureToggles.ToggleObservableFactory {
    @Override
    public final r_2 createObservable(FeatureToggles.SupportedToggles supportedToggles) {
        Iterable list = supportedToggles.toggles;
        ArrayList arrayList = new ArrayList(n_2.C(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Only keys are sent, in the order of the supported toggle list.
            arrayList.add(((FeatureToggles.Toggle) it.next()).key);
        }
        // Toggles are loaded through the globally located toggle manager.
        CodeObservable updates = ServiceLocator.get().toggleManager.loadToggles(arrayList).asObservable();
        // Each emission goes through the update mapper before reaching subscribers.
        r_2 result = new r_2(updates, new ResultCaster(5, AnonymousFeatureMangerUpdateSource$updateMapper.INSTANCE));
        return result;
    }
}
