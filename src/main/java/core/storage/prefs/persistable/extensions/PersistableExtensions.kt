package core.storage.prefs.persistable.extensions

import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

/**
 * Reads the next value of a persisted object, of the type the object wrote there (String or
 * Boolean).
 */
inline fun <reified T> DataInput.readValue(): T = when (T::class) {
    // The type comes from T at the call site, so reads must follow the written order and types
    // exactly; any other type throws.
    String::class -> readString() as T
    Boolean::class -> readBoolean() as T
    else -> throw IllegalArgumentException("Persisted values are String or Boolean, not ${T::class}")
}

/** Writes a text; null is written as an empty text. */
fun writeString(value: String?, output: DataOutput) = output.writeString(value.orEmpty())

fun writeBoolean(value: Boolean, output: DataOutput) = output.writeBoolean(value)
