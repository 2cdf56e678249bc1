package co

/*
 * RxJava 3 core types under the short names some callers use (l_2/m_2 are the emitter and
 * on-subscribe of an Observable, so this package is RxJava's core): n_2 the source a flatMap of an
 * Observable returns, v_2 that of a Single.
 */
typealias n_2<T> = io.reactivex.rxjava3.core.ObservableSource<T>
typealias v_2<T> = io.reactivex.rxjava3.core.SingleSource<T>
