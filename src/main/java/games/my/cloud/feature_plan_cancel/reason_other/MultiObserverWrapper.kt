/*
 * Passes each value this LiveData observer receives on to callback. Before that it reads a
 * constant chosen by type: 0 and 1 pick two fragment classes, and any other value picks a third.
 */
package games.my.cloud.feature_plan_cancel.reason_other

import androidx.lifecycle.Observer
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_tariff.picker.TariffPickerFragment

class MultiObserverWrapper<ResultType>(
    val type: Int,
    val callback: (Any?) -> Unit,
) : Observer<ResultType> {
    override fun onChanged(result: ResultType) {
        // Touches the fragment class this observer belongs to before forwarding the value
        when (type) {
            0 -> PlanCancelOtherFragment.defaultCode
            1 -> FilterFragment.requestCode
            else -> TariffPickerFragment.DEFAULT_INDEX
        }
        callback(result)
    }
}
