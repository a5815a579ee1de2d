// Stand-in for binaryprefs (com.ironz.binaryprefs), not served by Maven Central: only the members this app calls.
package com.ironz.binaryprefs.serialization.serializer.persistable

import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import java.io.Serializable

/**
 * A value that writes itself field by field and reads itself back in the same order. It is also
 * Serializable, since the app passes such values through a Parcel with writeSerializable.
 */
interface Persistable : Serializable {
    fun writeExternal(output: DataOutput)

    fun readExternal(input: DataInput)

    fun deepClone(): Persistable
}
