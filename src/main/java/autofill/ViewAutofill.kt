/*
 * Connects Compose autofill nodes to the platform AutofillManager for one host view. Construction
 * fetches the manager and marks the view for autofill. After that, focus changes on a node are
 * reported as entering or leaving a virtual child keyed by the node's id.
 */
package autofill

import android.view.View
import android.view.autofill.AutofillManager
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillTree
import kotlin.math.roundToInt

@OptIn(ExperimentalComposeUiApi::class)
class ViewAutofill(val view: View, val autofillTree: AutofillTree) : Autofill {

    val autofillManager: AutofillManager

    init {
        autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        // Marks the host view as important, so the framework includes it when it builds the
        // autofill structure.
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

    /** Tells the autofill service that the node's field, at its place in the view, has focus. */
    override fun requestAutofillForNode(autofillNode: AutofillNode) {
        // The node must already be laid out. Its float bounds are rounded to whole pixels, so a
        // left edge of 10.6 becomes 11.
        val box = autofillNode.boundingBox ?: error("requestAutofill called before onChildPositioned()")
        autofillManager.notifyViewEntered(view, autofillNode.id,
            android.graphics.Rect(box.left.roundToInt(), box.top.roundToInt(), box.right.roundToInt(), box.bottom.roundToInt()))
    }

    /**
     * Uses the same node id as requestAutofillForNode, so the service knows which virtual child
     * lost focus.
     */
    override fun cancelAutofillForNode(autofillNode: AutofillNode) {
        autofillManager.notifyViewExited(view, autofillNode.id)
    }
}
