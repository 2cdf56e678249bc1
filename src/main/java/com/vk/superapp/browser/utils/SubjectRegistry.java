/*
 * Static map from a long id to a publish subject of boolean-integer pairs, one plain HashMap
 * shared by every caller.
 */
package com.vk.superapp.browser.utils;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;

import kotlin.Pair;

public final class SubjectRegistry {
    public static final HashMap<Long, PublishSubject<Pair<Boolean, Integer>>> subjects = new HashMap<>();
}
