/*
 * Holds one message's fields and its attached documents and copies them through an Android Parcel.
 * writeToParcel writes strings directly and each nullable Int or Long as a flag and then the
 * value. CREATOR.createFromParcel reads back in exactly that order. The documents, and their
 * files, are nested inline in the same stream.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_energysupply

import android.os.Parcel
import android.os.Parcelable

data class EnergysupplyMesage (
  val dtMessage: String?,
  val dtRead: String?,
  val idContactMethod: Int?,
  val idMessage: Long?,
  val kdTpContact: Int?,
  val nmEmail: String?,
  val nmMessage: String?,
  val nmSender: String?,
  val nmTopic: String?,
  val nmTpContact: String?,
  val nmTpInout: String?,
  val docs: List<EnergysupplyDocument>?
): Parcelable {
  companion object CREATOR : Parcelable.Creator<EnergysupplyMesage> {
    override fun createFromParcel(parcel: Parcel): EnergysupplyMesage {
      return EnergysupplyMesage(
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readLong(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else
          MutableList(parcel.readInt()){
            EnergysupplyDocument.CREATOR.createFromParcel(parcel)
          }
      )
    }

    override fun newArray(size: Int): Array<EnergysupplyMesage?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(dtMessage)
    dest.writeString(dtRead)
    // A null idContactMethod writes only 0. A value of 5 writes 1 then 5, and the reader takes the
    // second int only when the first is nonzero.
    if(idContactMethod == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(idContactMethod)
    }
    if(idMessage == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(idMessage)
    }
    if(kdTpContact == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(kdTpContact)
    }
    dest.writeString(nmEmail)
    dest.writeString(nmMessage)
    dest.writeString(nmSender)
    dest.writeString(nmTopic)
    dest.writeString(nmTpContact)
    dest.writeString(nmTpInout)
    // The flag and count come before the documents so the reader knows how many times to call
    // EnergysupplyDocument.CREATOR, and a null list is kept distinct from an empty one.
    if(docs == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(docs.size)
      docs.forEach {
        it.writeToParcel(dest, flags)
      }
    }
  }
}
