/*
 * Wraps single platform calls on AutofillValue and ViewStructure in object functions. Each one
 * passes its arguments straight through and returns the platform result unchanged.
 */
package autofill

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

/**
 * Forwards calls to the given [AutofillValue] and [ViewStructure]
 */
internal object AutofillValueHelper {

    fun isText(value: AutofillValue) = value.isText
    /**
     * Call this only after isText returns true, because the platform getter rejects other kinds of
     * value.
     */
    fun getTextValue(value: AutofillValue): CharSequence = value.textValue
    fun isToggle(value: AutofillValue) = value.isToggle
    fun isDate(value: AutofillValue) = value.isDate
    fun isList(value: AutofillValue) = value.isList

    /**
     * Gives the structure a virtual id under parent, so one host view can report many children.
     */
    fun setAutofillId(structure: ViewStructure, parent: AutofillId, virtualId: Int) =
        structure.setAutofillId(parent, virtualId)

    fun setAutofillType(structure: ViewStructure, type: Int) = structure.setAutofillType(type)
    fun setAutofillHints(structure: ViewStructure, hints: Array<String?>) = structure.setAutofillHints(hints)
    fun getAutofillId(structure: ViewStructure) = structure.autofillId

}
