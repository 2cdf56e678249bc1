package app.reflect.overrides

/*
 * The RxJava 3 types the callers name under these short names (Kotlin callers; Java callers import
 * io.reactivex.rxjava3.core.* directly).
 */
typealias k_2<T> = io.reactivex.rxjava3.core.Observable<T>
typealias CodeObservable<T> = io.reactivex.rxjava3.core.Observable<T>
typealias r_2<T> = io.reactivex.rxjava3.core.Single<T>
typealias Single<T> = io.reactivex.rxjava3.core.Single<T>
typealias StreamSource<T> = io.reactivex.rxjava3.core.ObservableSource<T>
