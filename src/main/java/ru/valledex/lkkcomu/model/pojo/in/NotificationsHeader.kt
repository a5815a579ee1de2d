/*
 * Keeps the notification header text and a critical flag in binaryprefs storage through the
 * Persistable interface. readExternal must read the string first and the boolean second, the same
 * order that writeExternal writes them.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput
import core.storage.prefs.persistable.extensions.readValue
import core.storage.prefs.persistable.extensions.writeBoolean
import core.storage.prefs.persistable.extensions.writeString

data class NotificationsHeader(
    var notificationsHeader: String? = null,

    var isCritical: Boolean = false

) : Persistable {
    override fun readExternal(input: DataInput) {
        notificationsHeader = input.readValue<String>()
        isCritical = input.readValue<Boolean>()
    }

    override fun writeExternal(output: DataOutput) {
        writeString(notificationsHeader, output)
        writeBoolean(isCritical, output)
    }

    /**
     * copy() duplicates both fields. This counts as a deep clone only because a String and a
     * Boolean cannot be changed in place.
     */
    override fun deepClone(): NotificationsHeader {
        return copy()
    }
}
