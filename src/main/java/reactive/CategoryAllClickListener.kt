package reactive

/**
 * The RxJava 3 observer as the view observables of ui.binding name it (onSubscribe, onNext, ...).
 */
typealias CategoryAllClickListener<T> = io.reactivex.rxjava3.core.Observer<T>
