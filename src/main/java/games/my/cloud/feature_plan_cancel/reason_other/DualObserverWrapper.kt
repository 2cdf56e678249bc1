package games.my.cloud.feature_plan_cancel.reason_other

import androidx.lifecycle.Observer
import games.my.cloud.feature_search.FilterFragment

class DualObserverWrapper<ResultType>(
    val type: Int,
    val callback: (Any?) -> Unit,
) : Observer<ResultType> {
    /**
     * Type 0 selects PlanCancelOtherFragment and any other value FilterFragment; the value is
     * forwarded for every type.
     */
    override fun onChanged(result: ResultType) {
        // Touches the fragment class this observer belongs to before forwarding the value
        when (type) {
            0 -> PlanCancelOtherFragment.defaultCode
            else -> FilterFragment.requestCode
        }

        callback(result)
    }
}
