/*
 * Inflates the label binding for header rows, passing the parent for layout params without
 * attaching the view.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.LabelBinding

object PaymentHistoryHeaderInflater : (ViewGroup) -> LabelBinding {

    override fun invoke(parent: ViewGroup): LabelBinding {
        return LabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
