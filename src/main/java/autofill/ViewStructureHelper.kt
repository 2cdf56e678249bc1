/*
 * Passes calls straight to a ViewStructure, so callers can add virtual children, size them and set
 * their resource ids through one object.
 */
package autofill

import android.view.ViewStructure

/**
 * Forwards calls to the given [ViewStructure]
 */
internal object ViewStructureHelper {
    /**
     * Raises the child count by num and returns the index of the first new slot, which newChild
     * then fills.
     */
    fun addChildCount(structure: ViewStructure, num: Int) = structure.addChildCount(num)

    fun newChild(structure: ViewStructure, index: Int) = structure.newChild(index)

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) =
        structure.setDimens(left, top, scrollX, scrollY, width, height)

    fun setChildId(
        structure: ViewStructure,
        id: Int,
        idPackage: String?,
        idType: String?,
        idEntry: String?
    ) =
        structure.setId(id, idPackage, idType, idEntry)
}
