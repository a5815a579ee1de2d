// Stand-in for binaryprefs (com.ironz.binaryprefs), not served by Maven Central: only the members this app calls.
package com.ironz.binaryprefs.serialization.serializer.persistable.io

/** Gives back a Persistable's fields in the order they were written. */
interface DataInput {
    fun readBoolean(): Boolean

    fun readString(): String
}
