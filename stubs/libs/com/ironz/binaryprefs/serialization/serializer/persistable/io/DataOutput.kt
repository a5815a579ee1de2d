// Stand-in for binaryprefs (com.ironz.binaryprefs), not served by Maven Central: only the members this app calls.
package com.ironz.binaryprefs.serialization.serializer.persistable.io

/** Where a Persistable writes its fields, in order. */
interface DataOutput {
    fun writeBoolean(value: Boolean)

    fun writeString(value: String)
}
