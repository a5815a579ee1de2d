/*
 * Holds one document's metadata with its attached files and copies it through an Android Parcel.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them in
 * that same order. The file list is written inline by each EnergysupplyDocFile, so this layout
 * depends on that class's layout too.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_energysupply

import android.os.Parcel
import android.os.Parcelable

data class EnergysupplyDocument (
  val idDoc: Long?,
  val nmDoc: String?,
  val prSign: Boolean = false,
  val dtSignClient: String? = null,
  val nmUsr: String? = null,
  val dtCreate: String? = null,
  val nmSystem: String? = null,
  val docFiles: List<EnergysupplyDocFile>?
): Parcelable {
  companion object CREATOR : Parcelable.Creator<EnergysupplyDocument> {
    override fun createFromParcel(parcel: Parcel): EnergysupplyDocument {
      return EnergysupplyDocument(
        if(parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else
          MutableList(parcel.readInt()) {
            // Each entry is read straight from the shared parcel, so the stream position must end
            // exactly where the writer's loop for that file ended.
            EnergysupplyDocFile.CREATOR.createFromParcel(parcel)
          }
      )
    }

    override fun newArray(size: Int): Array<EnergysupplyDocument?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if(idDoc == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(idDoc)
    }
    dest.writeString(nmDoc)
    // prSign is stored as an int, and the reader treats any nonzero value as true.
    dest.writeInt(if(prSign) 1 else 0)
    dest.writeString(dtSignClient)
    dest.writeString(nmUsr)
    dest.writeString(dtCreate)
    dest.writeString(nmSystem)
    // The list is written as a presence flag, then its size, then each file. An empty list writes
    // 1 then 0 and comes back as an empty list, not null.
    if(docFiles == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(docFiles.size)
      docFiles.forEach {
        it.writeToParcel(dest, flags)
      }
    }
  }
}
