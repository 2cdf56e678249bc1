/*
 * Holds the current list of authentication methods for selection and exposes it as a stream that
 * starts out with an empty list.
 */
package com.vk.auth.verification.method_selection.impl;

import app.auth.steptype.AuthStepType;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

// Класс, представляющий модель представления (ViewModel) для выбора методов аутентификации.
public final class MethodSelectionViewModel {

    /**
     * Keeps the latest list and replays it to each new subscriber; new lists are pushed into this
     * subject.
     */
    public final BehaviorSubject<List<AuthStepType>> methodsSubject;
    public final io.reactivex.rxjava3.internal.operators.observable.ObservableHide<List<AuthStepType>> methodsObservable;

    public MethodSelectionViewModel() {
        EmptyList defaultValue = EmptyList.INSTANCE;
        Objects.requireNonNull(defaultValue, "defaultValue is null");
        this.methodsSubject = BehaviorSubject.createDefault((List<AuthStepType>) (List<?>) defaultValue);
        // Wrapping the subject hides it, so subscribers of methodsObservable can read values but
        // cannot emit them.
        this.methodsObservable = new io.reactivex.rxjava3.internal.operators.observable.ObservableHide<>(methodsSubject);
    }
}
