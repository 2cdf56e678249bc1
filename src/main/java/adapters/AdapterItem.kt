/*
 * Identity and content checks ItemDiffCallback uses to diff adapter lists.
 */
package adapters

interface AdapterItem {
    fun areItemsTheSame(other: AdapterItem): Boolean
    fun areContentsTheSame(other: AdapterItem): Boolean
}
