/*
 * Base for list items that share one identity rule, equals, which subclasses cannot change;
 * subclasses may replace the content check.
 */
package games.my.cloud.feature_library.adapters

import adapters.AdapterItem

abstract class BaseViewItem : AdapterItem {

    final override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    open override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
