/*
 * Builds a JVM name resolver from a string-table description and its strings. It turns the local
 * name indices into a set and expands the records, and both helpers run while the superclass
 * constructor arguments are evaluated.
 */
package app.kotlin.metadata

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmNameResolverBase

class StringTable(types: JvmProtoBuf.StringTableTypes, strings: Array<String>) :
    JvmNameResolverBase(
        strings,
        stringSetOf(types),
        recordsOf(types)
    ) {

    companion object {
        private fun stringSetOf(types: JvmProtoBuf.StringTableTypes): Set<Int> {
            val iRecordIndexList = types.localNameList
            // Duplicate indices collapse into one entry of the set.
            return if (iRecordIndexList.isEmpty()) emptySet() else iRecordIndexList.toSet()
        }

        // Each record is repeated as many times as its range covers.
        private fun recordsOf(types: JvmProtoBuf.StringTableTypes): ArrayList<JvmProtoBuf.StringTableTypes.Record> {
            val list = types.recordList
            val listOut: ArrayList<JvmProtoBuf.StringTableTypes.Record> =
                arrayListOf<JvmProtoBuf.StringTableTypes.Record>()
            listOut.ensureCapacity(list.size)
            for (record in list) {
                val count = record.range
                // Range 3 adds the same record three times in a row; range 0 adds none. Capacity
                // starts at the record count and grows as needed, and trimToSize then drops the
                // spare.
                for (i in 0 until count) {
                    listOut.add(record)
                }
            }
            listOut.trimToSize()
            return listOut
        }
    }
}
