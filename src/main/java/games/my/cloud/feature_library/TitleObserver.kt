/*
 * Returns a callback that shows the title view only for a non-empty title; a null title leaves the
 * previous text in place.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.extentions.setVisible

inline fun ((String?) -> Unit).TitleObserver(fragment: LibraryFragment) : (String?) -> Unit {
    return { title: String? ->
        fragment.binding.titleText?.setVisible(!title.isNullOrEmpty())
        title?.let { fragment.binding.titleText?.text = it }
    }
}
