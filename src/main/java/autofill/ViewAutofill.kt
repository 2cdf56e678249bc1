package autofill

import android.view.View
import android.view.autofill.AutofillManager

class ViewAutofill(val view: View, val autofillTree: AutofillTree) : AutofillHost {

    val autofillManager: AutofillManager

    init {
        // Construction fails with IllegalStateException when the context returns no
        // AutofillManager.
        autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

}
