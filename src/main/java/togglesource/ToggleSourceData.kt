package togglesource

import io.reactivex.rxjava3.core.Observable
import toggles.FeatureToggles

/** The toggles a toggle manager holds for some keys: what another manager syncs from. */
class ToggleSourceData(val entries: List<FeatureToggles.Toggle>)

/** A read of a toggle manager's toggles, done anew on each subscription. */
class ToggleSourceRequest(private val read: () -> ToggleSourceData) {
    fun asObservable(): Observable<ToggleSourceData> = Observable.fromCallable(read)
}
